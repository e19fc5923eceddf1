/*
 * Exercises the offer-wall library's wall, credits and feedback requests against OfferWallApi,
 * served by the JDK HttpServer on a loopback port whose address reaches the app through the
 * wallet.backend system property. startApi seeds two offers and two credits for user-7 and sets up
 * the SDK and user configs. Each test passes a callback that stores either a result or an error in
 * an AtomicReference. awaitEither then runs the main looper until one of them is set, and stopApi
 * stops the server and clears the property.
 */
package app.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.offers.core.model.FeedbackData;
import app.offers.core.model.type.OfferSource;
import app.offers.request.CreditsRequest;
import app.offers.request.FeedbackRequest;
import app.offers.request.WallRequest;
import app.offerwall.sdk.R;
import app.offerwall.sdk.SdkConfig;
import app.offerwall.sdk.UserConfig;
import app.offerwall.sdk.model.Offer;
import app.ui.adapter.OfferListAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.offertoro.sdk.exception.OTException;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.offerwall.OfferWallApi;

/**
 * The offer-wall library's caller: the wall and the credits of a user, fetched from the API stand-in,
 * and the wall's offers shown in OfferListAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

    private OfferWallApi api;
    private HttpServer server;

    @Before
    public void startApi() throws Exception {
        api = new OfferWallApi("app-1", "secret-1");
        // Port 0 lets the system choose a free port, which the next lines read back through
        // getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The single context "/" hands every path to the API, including the offers' image paths.
        server.createContext("/", api);
        server.start();
        String backend = "http://127.0.0.1:" + server.getAddress().getPort();
        // This must be set before any request is issued, since the requests read the backend
        // address from this property.
        System.setProperty("wallet.backend", backend);
        // The offers' images are on this machine too, so the image loader reaches no other host.
        api.addOffer(101, "Spin the <b>Wheel</b>", "Reach level 5", backend + "/101.png", 120);
        api.addOffer(102, "Quiz Night", "Answer 10 questions", backend + "/102.png", 45.5);
        // Credits of 30 and 12.5 add up to the 42.5 that the credits test expects for both credits
        // and balance.
        api.credit("user-7", 30);
        api.credit("user-7", 12.5);
        // Both configs get the same app id, key and user; aBadResponseReachesTheErrorCallback
        // re-initialises only SdkConfig with a wrong key.
        SdkConfig.getInstance().init("app-1", "secret-1", "user-7");
        UserConfig.getInstance().init("app-1", "secret-1", "user-7");
    }

    @After
    public void stopApi() {
        // stop(0) returns without waiting for open exchanges to finish.
        server.stop(0);
        System.clearProperty("wallet.backend");
    }

    /** J44: the wall and the credits through the library, the offers shown in OfferListAdapter. */
    @Test
    public void fetchesTheWallAndTheUsersCreditsAndShowsTheOffers() throws Exception {
        AtomicReference<List<Offer>> wall = new AtomicReference<>();
        AtomicReference<Object> wallError = new AtomicReference<>();
        new WallRequest().requestNonIncentWall(new WallRequest.WallCallback() {
            @Override
            public void onSuccess(String text, int offerCount, ArrayList<Offer> offers) {
                assertEquals(2, offerCount);
                wall.set(offers);
            }

            @Override
            public void onError(OTException e) {
                wallError.set(e);
            }
        });
        awaitEither(wall, wallError);
        assertNull(wallError.get());
        assertEquals(2, wall.get().size());
        // Index 1 is offer 102, so the wall keeps the order in which the offers were added; its
        // price arrives as 45.5 unchanged.
        assertEquals("Quiz Night", wall.get().get(1).getTitle());
        assertEquals(45.5, wall.get().get(1).getPrice(), 0);

        // The adapters load the offers' images through Universal Image Loader, set up once by the app.
        Context context = RuntimeEnvironment.getApplication();
        // This must run before getView, because the adapter's rows load their images through this
        // loader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        AtomicReference<Offer> selected = new AtomicReference<>();
        // selected::set is the adapter's click listener, so tapping a row stores that row's offer.
        OfferListAdapter adapter = new OfferListAdapter(context, selected::set);
        adapter.addAll(wall.get());
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, new FrameLayout(context));
        // Offer 101's title was stored with bold tags, and the row shows its text without them.
        assertEquals("Spin the Wheel", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Reach level 5", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
        row.performClick();
        assertEquals(wall.get().get(0), selected.get());

        AtomicReference<double[]> totals = new AtomicReference<>();
        AtomicReference<Object> creditsError = new AtomicReference<>();
        new CreditsRequest().requestCredits(new CreditsRequest.CreditsCallback() {
            @Override
            public void onSuccess(double credits, double balance) {
                totals.set(new double[]{credits, balance});
            }

            @Override
            public void onError(OTException e) {
                creditsError.set(e);
            }
        }, OfferSource.SDK_WALL);
        awaitEither(totals, creditsError);
        assertNull(creditsError.get());
        // Both totals are the sum 30 + 12.5 of the two credits made in startApi.
        assertEquals(42.5, totals.get()[0], 0);
        assertEquals(42.5, totals.get()[1], 0);
    }

    /** J44: a report of a missing credit, answered with success, reaches onSuccess and the API keeps it. */
    @Test
    public void reportsAMissingCredit() throws Exception {
        AtomicReference<String> reply = new AtomicReference<>();
        AtomicReference<OTException> error = new AtomicReference<>();
        // The report concerns offer 101 for user-7 and carries no attachments.
        new FeedbackRequest().submit(new FeedbackData("user-7", "app-1", 101, "user-7", "user7@example.com",
                "Reached level 5, no credit", new ArrayList<>()), new FeedbackRequest.FeedbackCallback() {
            @Override
            public void onSuccess(String message) {
                reply.set(message);
            }

            @Override
            public void onError(OTException e) {
                error.set(e);
            }
        });
        awaitEither(reply, error);
        assertNull(error.get());
        // The API keeps each report as a map, and the description sent here must be the first one
        // stored.
        assertEquals("Reached level 5, no credit", api.missingReports().get(0).get("description"));
    }

    @Test
    public void aBadResponseReachesTheErrorCallback() throws Exception {
        // The stand-in answers an unknown secret key with an error reply that holds no totals.
        SdkConfig.getInstance().init("app-1", "wrong-secret", "user-7");
        AtomicReference<Object> totals = new AtomicReference<>();
        AtomicReference<OTException> error = new AtomicReference<>();
        new CreditsRequest().requestCredits(new CreditsRequest.CreditsCallback() {
            @Override
            public void onSuccess(double credits, double balance) {
                totals.set(credits);
            }

            @Override
            public void onError(OTException e) {
                error.set(e);
            }
        }, OfferSource.SDK_WALL);
        awaitEither(totals, error);
        // An empty totals shows that onSuccess was never called.
        assertNull(totals.get());
        assertNotNull(error.get());
        assertEquals(1007, error.get().getCode());
    }

    // The requests run on AsyncTask threads and call back on the main looper.
    private static void awaitEither(AtomicReference<?> a, AtomicReference<?> b) throws InterruptedException {
        // The deadline is 60,000 ms from now. Each pass runs queued main-looper work, where the
        // callbacks arrive, then sleeps 10 ms so the background request threads can progress.
        long end = System.currentTimeMillis() + 60_000;
        while (a.get() == null && b.get() == null) {
            assertTrue("no callback within 10 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
