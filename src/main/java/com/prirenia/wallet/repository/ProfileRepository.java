/*
 * Repository for the user's profile variables, built on two API proxies. It loads survey
 * questions, interests and categories and maps them to app models. It writes answers and named
 * value lists back. It also builds a map of Signature values keyed by variable id, either from
 * stored profile values or from a document scan. submitRequest picks between these two sources by
 * mode, and with ANY it falls back to the scan when the stored profile is empty. Outgoing lists
 * are mapped item by item and collected before the request is sent.
 */
package com.prirenia.wallet.repository;

import com.prirenia.wallet.WalletApp;
import com.prirenia.wallet.common.state.ProfileVariable;
import com.prirenia.wallet.data.api.ProviderVerificationApi;
import com.prirenia.wallet.data.api.UserProfileApi;
import com.prirenia.wallet.data.models.Config;
import com.prirenia.wallet.data.models.Interest;
import com.prirenia.wallet.data.models.Permission;
import com.prirenia.wallet.data.models.Progress;
import com.prirenia.wallet.data.models.Signature;
import com.prirenia.wallet.mappers.TransferMapper;
import com.prirenia.wallet.mappers.WalletMapper;
import com.prirenia.wallet.model.DemographicInfo;
import com.prirenia.wallet.model.OptionItem;
import com.prirenia.wallet.model.SurveyOverview;
import com.prirenia.wallet.model.SurveyQuestion;
import com.prirenia.wallet.model.ValueList;
import com.prirenia.wallet.net.service.ProfileApi;
import com.prirenia.wallet.request.AccountValuesRequest;
import com.prirenia.wallet.request.NamedItems;
import com.prirenia.wallet.request.ValueListRequest;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;

import org.reactivestreams.Publisher;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ProfileRepository implements ProfileApi {

  /**
   * Two proxies are used: one only for sending commitments, the other for every profile read and
   * write.
   */
  private final ProviderVerificationApi profileApi = WalletApp.getInstance().getWalletService().create(ProviderVerificationApi.class);
  private final UserProfileApi profileSearchApi = WalletApp.getInstance().getWalletService().create(UserProfileApi.class);

  private static ProfileRepository instance;

  private ProfileRepository() {
  }

  /**
   * Used by submitAnswers once the filtered answers have been collected into one list.
   */
  private CompletableSource updateProfiles(List transactionList) throws Exception {
    return profileSearchApi.updateProfileValues(new AccountValuesRequest(transactionList));
  }

  private Flowable<Response<Void>> sendProfileRequest(ValueListRequest transferRequest) {
    return profileApi.verifyCommits(transferRequest);
  }

  /**
   * Values are keyed by version. If two values share a version, the later one replaces the
   * earlier. The map then goes through MapCacher.INSTANCE before it is emitted.
   */
  private Flowable<Map<Integer, Signature>> loadProfileMap() {
    return fetchProfileData()
      .toMap(Signature::getVersion)
      .toFlowable()
      .map(MapCacher.INSTANCE);
  }

  /**
   * Turns scan fields into Signature entries keyed by variable id, with each field's value as the
   * commitment.
   */
  private Flowable<Map<Integer, Signature>> buildProfileMap() {
    return profileSearchApi.fetchScanData()
      .map(scanData -> {
        DemographicInfo birthday = scanData.getDocumentScan();
        // A null field becomes -1 before unboxing, which avoids a NullPointerException and marks
        // the field as absent.
        int birthYear = birthday.getYearOfBirth() == null ? -1 : birthday.getYearOfBirth();
        int nationality = birthday.getCountry() == null ? -1 : birthday.getCountry();
        int sex = birthday.getGender() == null ? -1 : birthday.getGender();

        Map<Integer, Signature> profile = new HashMap<>();

        // Birth year and country count only when positive. Gender counts from 0, so 0 is a real
        // value. Example: year 1990, country null and gender 0 gives BIRTH_YEAR→1990 and GENDER→0,
        // with no COUNTRY entry.
        if (birthYear > 0) {
          ProfileVariable variable = ProfileVariable.BIRTH_YEAR;
          Integer versionId = variable.getVariableId();
          Signature.SignatureBuilder balanceBuilder = new Signature.SignatureBuilder();
          balanceBuilder.setVersion(variable.getVariableId());
          balanceBuilder.setCommitment(BigInteger.valueOf(birthYear));

          profile.put(versionId, balanceBuilder.build());
        }

        if (nationality > 0) {
          ProfileVariable variable = ProfileVariable.COUNTRY;
          Integer versionId = variable.getVariableId();
          Signature.SignatureBuilder balanceBuilder = new Signature.SignatureBuilder();
          balanceBuilder.setVersion(variable.getVariableId());
          balanceBuilder.setCommitment(BigInteger.valueOf(nationality));

          profile.put(versionId, balanceBuilder.build());
        }

        if (sex >= 0) {
          ProfileVariable variable = ProfileVariable.GENDER;
          Integer versionId = variable.getVariableId();
          Signature.SignatureBuilder balanceBuilder = new Signature.SignatureBuilder();
          balanceBuilder.setVersion(variable.getVariableId());
          balanceBuilder.setCommitment(BigInteger.valueOf(sex));

          profile.put(versionId, balanceBuilder.build());
        }

        return profile;
      });
  }

  public static ProfileRepository getInstance() {
    if (instance == null) {
      instance = new ProfileRepository();
    }

    return instance;
  }

  /**
   * Flattens the server's value list and converts each entry into a Signature, one emission per
   * entry.
   */
  private Flowable<Signature> fetchProfileData() {
    return profileSearchApi.fetchProfileValues()
      .map(ValueList::getValues)
      .flatMapIterable(ProfileListUnwrapper.INSTANCE)
      .map(WalletMapper::convertAmount);
  }

  /**
   * Same as updateProfiles, but the request also carries the name taken from the NamedItems.
   */
  private CompletableSource submitProfile(NamedItems nameValue,
                            List transactionList) throws Exception {
    return profileSearchApi.updateProfileValues(new AccountValuesRequest(nameValue.getName(), transactionList));
  }

  /**
   * Converts the signature items into a commitment request and sends it, returning the raw
   * response so its status can be read.
   */
  private Publisher<Response<Void>> sendFilters(List transferList) throws Exception {
    return sendProfileRequest(TransferMapper.convertItems(transferList));
  }

  @Override
  public Flowable<List<Config>> fetchQuestions(int version) {
    // A question's answer, when present, overrides the version set by the mapper. Questions
    // without an answer keep the mapped value.
    return profileSearchApi.fetchQuestions(version)
      .map(input -> {
        List<Config> output = new ArrayList<>();

        for (SurveyQuestion item : input.getQuestions()) {
          Config config = WalletMapper.convertTransaction(item);

          if (item.getAnswer() != null) {
            config.setVersion(item.getAnswer());
          }

          output.add(config);
        }

        return output;
      });
  }

  @Override
  public io.reactivex.Single<List<Interest>> fetchSurveys() {
    return profileSearchApi.fetchInterests()
      .map(response -> {
        List<OptionItem> items = response.getValues();
        List<Interest> interests = new ArrayList<>();

        for (OptionItem item : items) {
          interests.add(new Interest(item.getIcon(), item.getText(), item.getVariable()));
        }

        return interests;
      });
  }

  @Override
  public Completable submitAnswers(List<Config> items) {
    // An empty list completes at once and makes no request.
    if (items.isEmpty()) {
      return Completable.complete();
    }

    // Only configs that are not enabled and have a version of 0 or more are sent. If the filter
    // drops all of them, the update still goes out with an empty list.
    return Flowable.just(items)
      .flatMapIterable(ListSyncer.INSTANCE)
      .filter(config -> !config.isEnabled() && config.getVersion() >= 0)
      .map(WalletMapper::toApiTransaction)
      .toList()
      .flatMapCompletable(this::updateProfiles);
  }

  @Override
  public Completable updateProfile(NamedItems passItem) {
    // An empty item list completes without calling the server.
    if (passItem.getItems().isEmpty()) {
      return Completable.complete();
    }

    // Each item is mapped to an API balance, and all are sent in one request under the item set's
    // name.
    return Flowable.just(passItem.getItems())
      .flatMapIterable(ListCacher.INSTANCE)
      .map(WalletMapper::toApiBalance)
      .toList()
      .flatMapCompletable(balances -> submitProfile(passItem, balances));
  }

  @Override
  public Flowable<Permission> submitRequest(Permission.Mode mode) {
    // Both sources are built before the switch, and each branch subscribes only to the one it
    // returns.
    Flowable<Map<Integer, Signature>> scanSource = buildProfileMap();
    Flowable<Map<Integer, Signature>> profileSource = loadProfileMap();

    switch (mode) {
      case SCAN: return scanSource.map(values -> new Permission(Permission.Mode.SCAN, values));
      case PROFILE: return profileSource.map(profile -> new Permission(Permission.Mode.PROFILE, profile));
      // Stored profile values come first. Only an empty profile map leads to the scan source, and
      // the result is then tagged SCAN instead of PROFILE.
      case ANY: return profileSource.flatMap(profile -> {
        if (profile.isEmpty()) {
          return scanSource.map(values -> new Permission(Permission.Mode.SCAN, values));
        }

        return Flowable.just(new Permission(Permission.Mode.PROFILE, profile));
      });
      default: break;
    }

    // A mode other than SCAN, PROFILE or ANY falls through to a null return.
    return null;
  }

  @Override
  public Flowable<Boolean> updateStatuses(List<Signature> items) {
    // A Retrofit Response does not fail on a non-2xx status, so rejection comes out as false.
    // Network faults still end the stream with an error.
    return Flowable.just(items)
      .map(TransferMapper::convertTransfers)
      .flatMap(this::sendFilters)
      .map(Response::isSuccessful);
  }

  @Override
  public Flowable<List<Progress>> fetchCategories() {
    // Each category overview is mapped in server order into a new list.
    return profileSearchApi.fetchProfileCategories()
      .map(categoryList -> {
        List<Progress> categories = new ArrayList<>();

        for (SurveyOverview item : categoryList.getCategories()) {
          categories.add(WalletMapper.convertSummary(item));
        }

        return categories;
      });
  }
}
