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

import e.c.b_2;
import e.c.d_2;
import e.c.e_2;

import i.b.a_2;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.l;

/**
 * Profile values, survey questions, interests and categories, read and written through two service
 * interfaces. Both are resolved from WalletApp when the single instance is first built.
 */
public class ProfileRepository implements ProfileApi {

  private final ProviderVerificationApi profileApi = WalletApp.getInstance().getWalletService().d(ProviderVerificationApi.class);
  private final UserProfileApi profileSearchApi = WalletApp.getInstance().getWalletService().d(UserProfileApi.class);

  private static ProfileRepository instance;

  private ProfileRepository() {
  }

  private d_2 updateProfiles(List transactionList) throws Exception {
    return profileSearchApi.updateProfileValues(new AccountValuesRequest(transactionList));
  }

  private e_2<l<Void>> sendProfileRequest(ValueListRequest transferRequest) {
    return profileApi.verifyCommits(transferRequest);
  }

  /**
   * Server-held profile values, keyed by each Signature's version, which is the same key
   * buildProfileMap uses.
   */
  private e_2<Map<Integer, Signature>> loadProfileMap() {
    return fetchProfileData()
      .d0(Signature::getVersion)
      .p()
      .J(MapCacher.INSTANCE);
  }

  /**
   * Builds the same kind of map from the scan's demographic info. A missing field becomes -1 so
   * its guard below drops it. Birth year and country need a value above 0, but gender only needs 0
   * or more. For example, year null, country 0 and gender 0 give a map holding only GENDER with
   * commitment 0.
   */
  private e_2<Map<Integer, Signature>> buildProfileMap() {
    return profileSearchApi.fetchScanData()
      .J(scanData -> {
        DemographicInfo birthday = scanData.getDemographicInfo();
        int birthYear = birthday.getYearOfBirth() == null ? -1 : birthday.getYearOfBirth();
        int nationality = birthday.getCountry() == null ? -1 : birthday.getCountry();
        int sex = birthday.getGender() == null ? -1 : birthday.getGender();

        Map<Integer, Signature> profile = new HashMap<>();

        // The key and the Signature version are both the variable id, so they always agree.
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

        // Zero is a kept gender value, unlike year and country.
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
   * ProfileListUnwrapper returns the list unchanged. Each value is then converted by
   * WalletMapper.convertAmount.
   */
  private e_2<Signature> fetchProfileData() {
    return profileSearchApi.fetchProfileValues()
      .J(ValueList::getValues)
      .C(ProfileListUnwrapper.INSTANCE)
      .J(WalletMapper::convertAmount);
  }

  /**
   * Unlike updateProfiles, this request also carries the name from NamedItems.
   */
  private d_2 submitProfile(NamedItems nameValue,
                            List transactionList) throws Exception {
    return profileSearchApi.updateProfileValues(new AccountValuesRequest(nameValue.getName(), transactionList));
  }

  private a_2 sendFilters(List transferList) throws Exception {
    return sendProfileRequest(TransferMapper.convertItems(transferList));
  }

  /**
   * A question's server answer replaces the version set by convertTransaction. With no answer, the
   * mapped version stays.
   */
  @Override
  public e_2<List<Config>> fetchQuestions(int version) {
    return profileSearchApi.fetchQuestions(version)
      .J(input -> {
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

  /**
   * One Interest per option, in the server's order.
   */
  @Override
  public e.c.l<List<Interest>> fetchSurveys() {
    return profileSearchApi.fetchInterests()
      .j(response -> {
        List<OptionItem> items = response.getOptions();
        List<Interest> interests = new ArrayList<>();

        for (OptionItem item : items) {
          interests.add(new Interest(item.getIcon(), item.getText(), item.getVariable()));
        }

        return interests;
      });
  }

  /**
   * An empty list completes at once and sends nothing. Only configs that are not enabled and have
   * a version of 0 or more are sent, so a version of -1 is dropped.
   */
  @Override
  public b_2 submitAnswers(List<Config> items) {
    if (items.isEmpty()) {
      return b_2.c();
    }

    return e_2.I(items)
      .C(ListSyncer.INSTANCE)
      .y(config -> !config.isEnabled() && config.getVersion() >= 0)
      .J(WalletMapper::toApiTransaction)
      .c0()
      .h(this::updateProfiles);
  }

  /**
   * Empty items complete at once with no request. The name is sent along with the converted
   * balances.
   */
  @Override
  public b_2 updateProfile(NamedItems passItem) {
    if (passItem.getItems().isEmpty()) {
      return b_2.c();
    }

    return e_2.I(passItem.getItems())
      .C(ListCacher.INSTANCE)
      .J(WalletMapper::toApiBalance)
      .c0()
      .h(balances -> submitProfile(passItem, balances));
  }

  /**
   * Both sources are built before the switch, and only the one picked by the mode is returned. ANY
   * prefers stored profile values.
   */
  @Override
  public e_2<Permission> submitRequest(Permission.Mode mode) {
    e_2<Map<Integer, Signature>> scanSource = buildProfileMap();
    e_2<Map<Integer, Signature>> profileSource = loadProfileMap();

    switch (mode) {
      case SCAN: return scanSource.J(values -> new Permission(Permission.Mode.SCAN, values));
      case PROFILE: return profileSource.J(profile -> new Permission(Permission.Mode.PROFILE, profile));
      case ANY: return profileSource.A(profile -> {
        // The fallback is labelled SCAN, so callers can tell which source filled the permission.
        if (profile.isEmpty()) {
          return scanSource.J(values -> new Permission(Permission.Mode.SCAN, values));
        }

        return e_2.I(new Permission(Permission.Mode.PROFILE, profile));
      });
      default: break;
    }

    return null;
  }

  /**
   * Each signature is converted by TransferMapper.convertTransfers and then sent through
   * sendFilters.
   */
  @Override
  public e_2<Boolean> updateStatuses(List<Signature> items) {
    return e_2.I(items)
      .J(TransferMapper::convertTransfers)
      .A(this::sendFilters)
      .J(l::e);
  }

  /**
   * One Progress per SurveyOverview, in the server's order.
   */
  @Override
  public e_2<List<Progress>> fetchCategories() {
    return profileSearchApi.fetchProfileCategories()
      .J(categoryList -> {
        List<Progress> categories = new ArrayList<>();

        for (SurveyOverview item : categoryList.getCategories()) {
          categories.add(WalletMapper.convertSummary(item));
        }

        return categories;
      });
  }
}
