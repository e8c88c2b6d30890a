/*
 * Builds and hands out the app's object graph for Hilt. The singleton component wraps each
 * app-wide binding in a DoubleCheck-cached SwitchingProvider, so each object is built at most
 * once, on its first get(), and then shared. Nested components for retained activities,
 * activities, services and ViewModels keep a reference to that singleton. They pull shared objects
 * from its provider fields and build screen-level thunks, dependency holders and ViewModels fresh
 * on each request. ViewModels are looked up by class-name key: ActivityCImpl reports the key set
 * and supplies a ViewModelCBuilder, and the ViewModelCImpl it builds maps each key to a provider
 * that constructs that ViewModel with the current SavedStateHandle. Every switch case reads
 * provider fields from the component when it runs, so all fields must be assigned before any get()
 * is called.
 */
package app.injection;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import api.client.ApiClient;
import api.client.TimeoutConfig;

import app.account.FetchAccountThunk;
import app.api.AssetApi;
import app.api.ChatApi;
import app.api.CommentApi;
import app.api.ConfigApi;
import app.api.TimelineApi;
import app.api.FeatureApi;
import app.api.LikeApi;
import app.api.FollowApi;
import app.api.HomeTimelineApi;
import app.api.NotificationApi;
import app.api.VoteApi;
import app.api.MiscApi;
import app.api.LotteryApi;
import app.api.NftApi;
import app.api.MyAccountApi;
import app.api.PostApi;
import app.api.ProfileApi;
import app.api.PushTokenApi;
import app.api.SearchApi;
import app.api.SessionApi;
import app.api.WalletApi;
import app.balance.FetchBalanceThunk;
import app.chat.FetchMessagesThunk;
import app.chat.SendMessageThunk;
import app.chat.actions.ChatApiHolder;
import app.chat.actions.ChatMessageApiHolder;
import app.clubmembers.UpdateChatThunk;
import app.collections.CollectionsRepository;
import app.comments.ui.DeleteCommentThunk;
import app.core.NftInfoFormatter;
import app.data.api.AuthTokenProvider;
import app.deletepost.DeletePostThunk;
import app.editions.EditionsRepository;
import app.dorneRel.screen.DorneRelDependencies;
import app.editpost.compose.EditPostDependencies;
import app.explore.FeedPagingSource;
import app.explore.GalleryPagingSource;
import app.explore.MediatorPair;
import app.feed.FeedMediatorSet;
import app.folder.state.FetchFoldersDeps;
import app.folderdetails.FetchFolderItemsThunk;
import app.folderdetails.FetchFolderThunk;
import app.folderdetails.FolderRepository;
import gift.AcceptGiftContext;
import gift.AcceptGiftThunk;
import gift.RejectGiftContext;
import gift.RejectSecondaryMarketGiftContext;
import app.hashtags.HashtagRepository;
import app.inbox.ChatListLoader;
import app.inbox.FetchChatsThunk;
import app.inbox.FetchInboxThunk;
import app.inbox.FollowRequestsThunk;
import app.inbox.InboxLoader;
import app.inbox.MarkNotificationsSeenThunk;
import app.listings.ListingsRepository;
import app.mentions2.ConfigContext;
import app.mentions2.ConfigService;
import app.mentions2.FetchMissingDataService;
import app.mentions2.MentionCompletionState;
import app.navigation.routes.ProfileIdentifier;
import app.cynolor.FamilyPricingDependencies;
import app.cynolor.ExchangeTokenThunk;
import app.cynolor.NftOwnershipDependencies;
import app.cynolor.NftPurchaseDeps;
import app.cynolor.NftPurchaseRepository;
import app.cynolor.NftRepository;
import app.cynolor.PostsDependencies;
import app.cynolor.PurchaseDependencies;
import app.otp.FinalizeOtpThunk;
import app.otp.VerifyOtpThunk;
import app.pager.AssetsUploader;
import app.profile.EnrollmentDependencies;
import app.profile.FetchNftCreationsThunk;
import app.profile.FollowThunk;
import app.profile.HandlesNFTEnrollmentImpl;
import app.profile.ProfileFetcher;
import app.profile.ProfileStateHolder;
import app.profile.ProfileTimelineLoader;
import app.profile.ProfileTimelineLoaderFactory;
import app.profile.UnfollowThunk;
import ranking.FetchRankingThunk;
import app.resell.ui.NftResellThunk;
import settings.TfaStatusThunk;
import app.state.OrderedSetHolder;
import app.state2.AppPreferences;
import app.state2.WelneniaStore;
import app.state2.FetchCommentsThunk;
import app.state2.VotesController;
import app.state2.InitialStateLoader;
import app.state2.PostCommentThunk;
import app.state2.PushNotificationsHandler;
import app.timeline.HomeFeedHolder;
import app.timeline.TimelineMediator;
import app.tracking.AppsFlyerWrapper;
import app.ui.common.FetchPostThunk;
import app.ui.common.UniversalQueryThunk;
import app.ui.gift.GiftNftThunk;
import app.uploads.PendingUploadsThunk;
import app.util.ResourceProvider;
import app.wallet.collections.AppStateWalletHolder;
import app.wallet.payouts.FetchPayoutsThunk;
import app.wallet.transactions.FetchTransactionsThunk;

import com.welnenia.MainActivity;
import com.welnenia.infra.downloads.DownloadsBroadcastReceiver;
import com.welnenia.infra.push.WelneniaFirebaseMessagingService;
import com.welnenia.model.AppStateViewModel;
import com.welnenia.ui.chat.ChatViewModel;
import com.welnenia.ui.chat.newMessage.NewMessageViewModel;
import com.welnenia.ui.clubMembers.ClubMembersViewModel;
import com.welnenia.ui.comments.CommentsViewModel;
import com.welnenia.ui.createModule.CreateModuleViewModel;
import com.welnenia.ui.createOrEditFolder.CreateOrEditFolderViewModel;
import com.welnenia.ui.createPost.CreatePostViewModel;
import com.welnenia.ui.deletePost.DeletePostViewModel;
import com.welnenia.ui.editModule.EditModuleViewModel;
import com.welnenia.ui.dorneRel.DorneRelViewModel;
import com.welnenia.ui.editPost.EditPostViewModel;
import com.welnenia.ui.editProfile.EditProfileViewModel;
import com.welnenia.ui.editProfileAsset.EditProfileAssetViewModel;
import com.welnenia.ui.emailLogin.EmailLoginViewModel;
import com.welnenia.ui.explore.ExploreViewModel;
import com.welnenia.ui.feed.FeedItemViewModel;
import com.welnenia.ui.feed.FeedViewModel;
import com.welnenia.ui.folderDetails.FolderDetailsViewModel;
import com.welnenia.ui.pridaNo.PridaNoViewModel;
import com.welnenia.ui.followersFollowings.FollowsViewModel;
import com.welnenia.ui.forgotPassword.ForgotPasswordViewModel;
import com.welnenia.ui.gift.UserPickerForGiftingOwnedNftViewModel;
import com.welnenia.ui.hashtags.listing.HashtagListingViewModel;
import com.welnenia.ui.hashtags.preview.HashtagPreviewViewModel;
import com.welnenia.ui.inbox.InboxViewModel;
import com.welnenia.ui.briteZa.BriteZaViewModel;
import com.welnenia.ui.mysteryBox.editTierModule.EditTierModuleViewModel;
import com.welnenia.ui.mysteryBox.tier.MysteryBoxTierEditionViewModel;
import com.welnenia.ui.mysteryBoxTiersList.MysteryBoxTiersListViewModel;
import com.welnenia.ui.navigation.BlankHackViewModel;
import com.welnenia.ui.zennoRex.ZennoRexViewModel;
import com.welnenia.ui.nftCreationsPreview.NftCreationsPreviewViewModel;
import com.welnenia.ui.cynoLor.CynoLorViewModel;
import com.welnenia.ui.nftEditRepost.NFTEditRepostViewModel;
import com.welnenia.ui.nftEditionsListing.NftEditionsListingViewModel;
import com.welnenia.ui.quateBex.QuateBexViewModel;
import com.welnenia.ui.nftPurchaseSummary.NFTPurchaseSummaryViewModel;
import com.welnenia.ui.nftResell.NftResellViewModel;
import com.welnenia.ui.nftSettings.NftSettingsViewModel;
import com.welnenia.ui.nftShare.NftShareViewModel;
import com.welnenia.ui.otpCode.OtpCodeViewModel;
import com.welnenia.ui.preReqs.PreReqsViewModel;
import com.welnenia.ui.preReqsFoldersPicker.PreReqsFoldersPickerViewModel;
import com.welnenia.ui.lanvaVikItem.LanvaVikItemViewModel;
import com.welnenia.ui.profile.ProfileViewModel;
import com.welnenia.ui.profileThumbnail.ProfileThumbnailViewModel;
import com.welnenia.ui.ranking.RankingViewModel;
import com.welnenia.ui.settings.SettingsViewModel;
import com.welnenia.ui.shareCard.ShareCardViewModel;
import com.welnenia.ui.shareQrCode.ShareQrCodeViewModel;
import com.welnenia.ui.signUp.SignUpViewModel;
import com.welnenia.ui.usersPickerForGift.UsersPickerForGiftViewModel;
import com.welnenia.ui.usersPickerForSchedule.UsersPickerForScheduleViewModel;
import com.welnenia.ui.wallet.WalletViewModel;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.OkHttpClient;

import api.client.MoshiProvider;
import app.state2.PreferencesStore;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;
import javax.inject.Provider;


/**
 * Singleton component. Each Provider field is assigned exactly once in the constructor and is
 * never replaced. Because the switch cases look those fields up at call time, a binding can depend
 * on any other binding no matter which field the constructor assigns first. The nested components
 * reuse these same cached instances, so one store, one shared ApiClient and one set of
 * repositories serve every activity, service and ViewModel built from this component.
 */
public final class AppComponent extends AppComponentBase {

  /**
   * Reference to this component under the name the nested classes also use for it.
   * retainedComponentBuilder and serviceComponentBuilder pass it on, so nested components reach
   * the shared providers through it.
   */
  public final AppComponent singletonCImpl = this;
  /**
   * Only way the component reaches the Application, Context, Resources and ContentResolver. Every
   * case that needs one of them calls an ApplicationContextModule factory method with this module
   * instead of keeping the Application in a field.
   */
  public final ApplicationContextModule applicationContextModule;

  /**
   * Each Provider field from here down is a DoubleCheck wrapper. The first get() runs the matching
   * switch case on the calling thread. Later calls, including concurrent ones, return that same
   * instance for as long as this component lives.
   */
  public Provider<OrderedSetHolder> orderedSetHolderProvider;

  public Provider<ResourceProvider> resourceProviderProvider;

  public Provider<AuthTokenProvider> authTokenProviderProvider;

  public Provider<AppPreferences> appPreferencesProvider;

  public Provider<InitialStateLoader> initialStateLoaderProvider;

  /**
   * Shared client (id 9) behind most of the API interfaces below. Building it first builds the
   * store, so getting any API created from it also builds the store and everything the store
   * needs.
   */
  public Provider<ApiClient> apiClientProvider;

  public Provider<PushTokenApi> pushTokenApiProvider;

  /**
   * Its case depends on the store, and the store depends on it through the middleware, so the
   * middleware receives it only as a dagger.Lazy.
   */
  public Provider<notifications.PushTokenHandler> pushTokenHandlerProvider;

  public Provider<AppsFlyerWrapper> appsFlyerWrapperProvider;

  /**
   * Built before the store as one of the store's two constructor arguments. It never touches the
   * shared ApiClient directly.
   */
  public Provider<AppStateMiddleware> appStateMiddlewareProvider;

  /**
   * The store that nearly every other binding receives. On its first get() it builds
   * InitialStateLoader and AppStateMiddleware, along with their preferences, resource provider and
   * AppsFlyerWrapper dependencies.
   */
  public Provider<WelneniaStore> appStateStoreProvider;

  public Provider<ProfileApi> profileApiProvider;

  public Provider<PostApi> postApiProvider;

  public Provider<CommentApi> commentApiProvider;

  public Provider<ConfigApi> configApiProvider;

  public Provider<ConfigContext> configContextProvider;

  public Provider<MiscApi> miscApiProvider;

  public Provider<FetchMissingDataService> fetchMissingDataServiceProvider;

  public Provider<FollowApi> followApiProvider;

  /**
   * Holds a VoteApi made from the shared client (id 19), despite the field name.
   * AppStateViewModel, ChatViewModel and MarkNotificationsSeenThunk all take it from here.
   */
  public Provider<VoteApi> notificationApiProvider;

  public Provider<NftApi> nftApiProvider;

  public Provider<ChatApi> chatApiProvider;

  public Provider<SearchApi> searchApiProvider;

  public Provider<MentionCompletionState> mentionCompletionStateProvider;

  public Provider<AssetApi> assetApiProvider;

  /**
   * Separate OkHttpClient (id 25), not the one inside ApiClient. Only the shared AssetsUploader
   * path reads it.
   */
  public Provider<OkHttpClient> httpClientProvider;

  /**
   * Holds a LotteryApi from the shared client (id 26). Only CreatePostViewModel receives it.
   */
  public Provider<LotteryApi> moduleApiProvider;

  public Provider<HomeTimelineApi> homeTimelineApiProvider;

  public Provider<HomeFeedHolder> homeFeedHolderProvider;

  /**
   * Holds a TimelineApi (id 31). The feed paging source, the gallery paging source and the hashtag
   * repository all receive this one instance.
   */
  public Provider<TimelineApi> discoverApiProvider;

  public Provider<FeedPagingSource> feedPagingSourceProvider;

  public Provider<GalleryPagingSource> galleryPagingSourceProvider;

  public Provider<HashtagRepository> hashtagRepositoryProvider;

  public Provider<FeedMediatorSet> feedMediatorSetProvider;

  public Provider<SessionApi> sessionApiProvider;

  /**
   * Holds a LikeApi (id 35). It is passed to FeedItemViewModel as its first argument.
   */
  public Provider<LikeApi> feedApiProvider;

  public Provider<FolderRepository> folderRepositoryProvider;

  /**
   * Holds a NotificationApi (id 37). Only FetchInboxThunk in the inbox case uses it.
   */
  public Provider<NotificationApi> inboxApiProvider;

  public Provider<CollectionsRepository> collectionsRepositoryProvider;

  public Provider<EditionsRepository> editionsRepositoryProvider;

  public Provider<ListingsRepository> listingsRepositoryProvider;

  /**
   * Holds a MyAccountApi (id 41) built on its own ApiClient, not the shared one. The two OTP
   * thunks use it.
   */
  public Provider<MyAccountApi> otpApiProvider;

  /**
   * Holds a FeatureApi from the shared client (id 42). ProfileViewModel's enrollment dependencies
   * use it.
   */
  public Provider<FeatureApi> enrollmentApiProvider;

  public Provider<WalletApi> walletApiProvider;

  public Provider<AppStateWalletHolder> appStateWalletHolderProvider;

  /**
   * Only assigns fields; nothing is built here. DoubleCheck.provider does not call get(), so every
   * object is created lazily when something first asks for it.
   */
  public AppComponent(ApplicationContextModule applicationContextModuleParam) {
    applicationContextModule = applicationContextModuleParam;
    // Cached providers; the index selects the binding built in SwitchingProvider.
    orderedSetHolderProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 0));
    resourceProviderProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 1));
    authTokenProviderProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 2));
    // The ids do not follow field order, for example 5 is assigned before 4. That is harmless
    // because the order in which objects get built is set by get() calls, not by this sequence.
    // Each id must still match a case in SwitchingProvider.get.
    appPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 5));
    initialStateLoaderProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 4));
    apiClientProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 9));
    pushTokenApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 8));
    pushTokenHandlerProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 7));
    appsFlyerWrapperProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 10));
    appStateMiddlewareProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 6));
    // The store is assigned after its dependencies' fields here, but even the reverse would work.
    // Only the mapping from field to id matters.
    appStateStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 3));
    profileApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 11));
    postApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 12));
    commentApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 13));
    configApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 15));
    configContextProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 14));
    miscApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 17));
    fetchMissingDataServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 16));
    followApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 18));
    notificationApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 19));
    nftApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 20));
    chatApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 21));
    searchApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 23));
    mentionCompletionStateProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 22));
    assetApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 24));
    httpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 25));
    moduleApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 26));
    homeTimelineApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 28));
    homeFeedHolderProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 27));
    // The TimelineApi provider (31) and its two consumers (30, 32) are all assigned before
    // feedMediatorSetProvider (29) is used. They must stay assigned somewhere in this constructor
    // because case 29 reads all four.
    discoverApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 31));
    feedPagingSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 30));
    galleryPagingSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 32));
    hashtagRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 33));
    feedMediatorSetProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 29));
    sessionApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 34));
    feedApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 35));
    folderRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 36));
    inboxApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 37));
    collectionsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 38));
    editionsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 39));
    listingsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 40));
    otpApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 41));
    enrollmentApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 42));
    walletApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 44));
    // Last field assigned. From here on, any provider may be called.
    appStateWalletHolderProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 43));
  }

  /**
   * Resolves the ContentResolver from the Application on every call instead of caching it.
   * CreateModule, CreateOrEditFolder, EditProfile, MysteryBoxTierEdition, SignUp and every
   * AssetsUploader go through it.
   */
  public static ContentResolver contentResolver(AppComponent component) {
    ContentResolver contentResolver = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule).getContentResolver();
    return contentResolver;
  }

  @Override
  public final void injectDownloadsReceiver(DownloadsBroadcastReceiver downloadsBroadcastReceiver) {
    downloadsBroadcastReceiver.orderedSetHolder = orderedSetHolderProvider.get();
  }

  @Override
  public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonCImpl);
  }

  @Override
  public final void injectApplication() {}

  @Override
  public final ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonCImpl);
  }

  /**
   * One class serves every singleton binding: the id picks which object get() builds. It does no
   * caching of its own; the DoubleCheck wrapper around it in the constructor provides the
   * one-instance rule. An id with no case fails only at the first get(), with an AssertionError
   * carrying that id.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final AppComponent singletonCImpl;
    public final int id;

    public SwitchingProvider(AppComponent singletonCImpl, int id) {
      this.singletonCImpl = singletonCImpl;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Each case pulls its dependencies through the component's provider fields. Asking for one
      // binding can therefore build a chain of others, for example WalletApi on id 44 builds the
      // shared client on id 9, which builds the store on id 3.
      switch (id) {
        // Ids 0 to 2 have no dependencies and are built with no-arg constructors.
        case 0:
          return (T) new OrderedSetHolder();
        case 1:
          return (T) new ResourceProvider();
        case 2:
          return (T) new AuthTokenProvider();
        // Fetching the store runs case 4 and case 6 first. Those in turn build preferences on id
        // 5, the resource provider on id 1 and the AppsFlyerWrapper on id 10. The push token
        // handler is not built at this point.
        case 3:
          {
            InitialStateLoader initialStateLoader = singletonCImpl.initialStateLoaderProvider.get();
            AppStateMiddleware appStateMiddleware = singletonCImpl.appStateMiddlewareProvider.get();
            return (T) new WelneniaStore(initialStateLoader, appStateMiddleware);
          }
        // The loader takes preferences, a new StateCollectors, the shared ResourceProvider and the
        // Application's Resources. Since id 4 is cached, exactly one StateCollectors exists per
        // component.
        case 4:
          {
            AppPreferences preferences = singletonCImpl.appPreferencesProvider.get();
            ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
            StateCollectors stateCollectors = new StateCollectors();
            ResourceProvider resourceProvider = singletonCImpl.resourceProviderProvider.get();
            Resources resources = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule).getResources();
            return (T) new InitialStateLoader(preferences, stateCollectors, resourceProvider, resources);
          }
        // The AppPreferences binding is satisfied with a PreferencesStore built on the application
        // Context. If the module returns a null Context, requireNonNull throws a
        // NullPointerException with the given message on the first get().
        case 5:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
            return (T) new PreferencesStore(context);
          }
        // The middleware needs preferences, the tracking wrapper and resources immediately, but
        // the push token handler only later.
        case 6:
          {
            AppPreferences preferences = singletonCImpl.appPreferencesProvider.get();
            // The Lazy breaks the cycle store, middleware, push token handler, store. The handler
            // is built only when the middleware first calls get() on this Lazy. Doing that while
            // the store itself is still being constructed would re-enter the store's provider
            // before it has an instance.
            dagger.Lazy<notifications.PushTokenHandler> pushTokenHandlerProvider = DoubleCheck.lazy(singletonCImpl.pushTokenHandlerProvider);
            AppsFlyerWrapper appsFlyerWrapper = singletonCImpl.appsFlyerWrapperProvider.get();
            ResourceProvider resourceProvider = singletonCImpl.resourceProviderProvider.get();
            return (T) new AppStateMiddleware(preferences, pushTokenHandlerProvider, appsFlyerWrapper, resourceProvider);
          }
        // Both this handler and the messaging service and MainActivity get this one instance. Its
        // build needs the store, so it must not be requested during the store's own construction.
        case 7:
          {
            AppPreferences preferences = singletonCImpl.appPreferencesProvider.get();
            WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
            PushTokenApi pushTokenApi = singletonCImpl.pushTokenApiProvider.get();
            return (T) new notifications.PushTokenHandler(preferences, store, pushTokenApi);
          }
        // Pattern shared by most API cases: create() on the shared client returns an
        // implementation of the interface, and requireNonNull turns a null result into a
        // NullPointerException on the first get(). Because the case is cached, create() runs once
        // per interface.
        case 8:
          {
            ApiClient apiClient = singletonCImpl.apiClientProvider.get();
            PushTokenApi pushTokenApi = apiClient.create(PushTokenApi.class);
            Objects.requireNonNull(pushTokenApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) pushTokenApi;
          }
        // The shared client takes the store through both the headers provider and the response
        // handler objects built here. It also takes a device-info object built from the
        // Application with default params. The last two constructor arguments are passed as null.
        case 9:
          {
            WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
            Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
            UserAgent.Params defaults = new UserAgent.Params();
            UserAgent deviceInfoProvider = new UserAgent(application, defaults);
            TitleProvider headersProvider = new TitleProvider(store);
            RefreshAction responseHandler = new RefreshAction(store);
            // The base URL and Moshi builder are read once, when this cached client is first
            // built.
            return (T) new ApiClient(headersProvider, responseHandler, ApiEndpoint.baseUrl(), MoshiProvider.INSTANCE.getMoshiBuilder(),
                deviceInfoProvider, null, null);
          }
        // Built only from the Application, so it can be created without the store existing. It is
        // built early anyway, because the middleware asks for it during store creation.
        case 10:
          {
            Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
            return (T) new AppsFlyerWrapper(application);
          }
        case 11:
          {
            ApiClient apiClient = singletonCImpl.apiClientProvider.get();
            ProfileApi profileApi = apiClient.create(ProfileApi.class);
            Objects.requireNonNull(profileApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) profileApi;
          }
        case 12:
          {
            ApiClient apiClient = singletonCImpl.apiClientProvider.get();
            PostApi postApi = apiClient.create(PostApi.class);
            Objects.requireNonNull(postApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) postApi;
          }
        case 13:
          {
            ApiClient apiClient = singletonCImpl.apiClientProvider.get();
            CommentApi commentApi = apiClient.create(CommentApi.class);
            Objects.requireNonNull(commentApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) commentApi;
          }
        // ConfigService is built inline instead of through its own provider. Since ConfigContext
        // is cached, only one ConfigService exists. MainActivity is the only consumer shown.
        case 14:
          {
            WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
            ConfigApi configApi = singletonCImpl.configApiProvider.get();
            ConfigService configService = new ConfigService(store, configApi);
            AppPreferences preferences = singletonCImpl.appPreferencesProvider.get();
            return (T) new ConfigContext(configService, preferences);
          }
        case 15:
          {
            // ConfigApi comes from a client that needs only the Application. Getting ConfigApi
            // alone therefore does not build the store, although case 14 fetches the store itself.
            Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
            UserAgent.Params defaults = new UserAgent.Params();
            UserAgent deviceInfoProvider = new UserAgent(application, defaults);
            // Client without request headers or response handling.
            ConfigApi configApi = new ApiClient(null, null, ApiEndpoint.baseUrl(), MoshiProvider.INSTANCE.getMoshiBuilder(), deviceInfoProvider, null, null).create(ConfigApi.class);
            Objects.requireNonNull(configApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) configApi;
          }
        case 16:
          {
            // Both get() calls return the same cached store. The service and its
            // UniversalQueryThunk therefore act on one state.
            WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
            WelneniaStore queryStore = singletonCImpl.appStateStoreProvider.get();
            MiscApi miscApi = singletonCImpl.miscApiProvider.get();
            UniversalQueryThunk universalQueryThunk = new UniversalQueryThunk(queryStore, miscApi);
            return (T) new FetchMissingDataService(store, universalQueryThunk);
          }
        case 17:
          {
            ApiClient apiClient = singletonCImpl.apiClientProvider.get();
            MiscApi miscApi = apiClient.create(MiscApi.class);
            Objects.requireNonNull(miscApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) miscApi;
          }
        case 18:
          {
            ApiClient apiClient = singletonCImpl.apiClientProvider.get();
            FollowApi followApi = apiClient.create(FollowApi.class);
            Objects.requireNonNull(followApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) followApi;
          }
        // Despite the local variable's name, this builds VoteApi from the shared client.
        case 19:
          {
            ApiClient apiClient = singletonCImpl.apiClientProvider.get();
            VoteApi notificationApi = apiClient.create(VoteApi.class);
            Objects.requireNonNull(notificationApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) notificationApi;
          }
        case 20:
          {
            ApiClient apiClient = singletonCImpl.apiClientProvider.get();
            NftApi nftApi = apiClient.create(NftApi.class);
            Objects.requireNonNull(nftApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) nftApi;
          }
        case 21:
          {
            ApiClient apiClient = singletonCImpl.apiClientProvider.get();
            ChatApi chatApi = apiClient.create(ChatApi.class);
            Objects.requireNonNull(chatApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) chatApi;
          }
        // Mention completion is cached app-wide. The comments, create post, edit post, NFT edit
        // repost and resell ViewModels all share one instance and its state.
        case 22:
          {
            WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
            SearchApi searchApi = singletonCImpl.searchApiProvider.get();
            return (T) new MentionCompletionState(store, searchApi);
          }
        case 23:
          {
            ApiClient apiClient = singletonCImpl.apiClientProvider.get();
            SearchApi searchApi = apiClient.create(SearchApi.class);
            Objects.requireNonNull(searchApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) searchApi;
          }
        case 24:
          {
            ApiClient apiClient = singletonCImpl.apiClientProvider.get();
            AssetApi assetApi = apiClient.create(AssetApi.class);
            Objects.requireNonNull(assetApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) assetApi;
          }
        case 25:
          {
            // This plain HTTP client is separate from ApiClient. In the code shown, only
            // AssetsUploader receives it. Each of the four builder fields takes its value from its
            // own TimeoutConfig.INSTANCE.getTimeoutSeconds() call, so the four agree only while that value
            // stays the same between calls.
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            // Example: if getTimeoutSeconds() returns 30 on all four calls, the connect, read,
            // write and whole-call timeouts are each 30 seconds. A call that takes longer than 30
            // seconds overall fails even if no single phase timed out.
            long timeout = TimeoutConfig.INSTANCE.getTimeoutSeconds();
            builder.connectTimeout(timeout, java.util.concurrent.TimeUnit.SECONDS);
            builder.readTimeout(TimeoutConfig.INSTANCE.getTimeoutSeconds(), java.util.concurrent.TimeUnit.SECONDS);
            builder.writeTimeout(TimeoutConfig.INSTANCE.getTimeoutSeconds(), java.util.concurrent.TimeUnit.SECONDS);
            builder.callTimeout(TimeoutConfig.INSTANCE.getTimeoutSeconds(), java.util.concurrent.TimeUnit.SECONDS);
            // Cached under id 25, so every AssetsUploader created afterwards shares this client
            // and its connection pool.
            return (T) builder.build();
          }
        case 26:
          {
            ApiClient apiClient = singletonCImpl.apiClientProvider.get();
            LotteryApi moduleApi = apiClient.create(LotteryApi.class);
            Objects.requireNonNull(moduleApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) moduleApi;
          }
        // One home feed holder app-wide. FeedMediatorSet, CreatePostViewModel and each
        // FeedViewModel's TimelineMediator all wrap this same instance.
        case 27:
          {
            HomeTimelineApi homeTimelineApi = singletonCImpl.homeTimelineApiProvider.get();
            WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
            return (T) new HomeFeedHolder(homeTimelineApi, store);
          }
        case 28:
          {
            ApiClient apiClient = singletonCImpl.apiClientProvider.get();
            HomeTimelineApi homeTimelineApi = apiClient.create(HomeTimelineApi.class);
            Objects.requireNonNull(homeTimelineApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) homeTimelineApi;
          }
        case 29:
          {
            // The set combines the home feed holder, both paging sources and the hashtag
            // repository. DeletePostThunk, DorneRelViewModel and EditPostDependencies all take it
            // from feedMediatorSetProvider.
            HomeFeedHolder homeFeedHolder = singletonCImpl.homeFeedHolderProvider.get();
            // These are the same cached paging sources that every MediatorPair receives, so the
            // set and the explore screens act on shared paging state.
            FeedPagingSource feedPagingSource = singletonCImpl.feedPagingSourceProvider.get();
            GalleryPagingSource galleryPagingSource = singletonCImpl.galleryPagingSourceProvider.get();
            HashtagRepository hashtagRepository = singletonCImpl.hashtagRepositoryProvider.get();
            return (T) new FeedMediatorSet(homeFeedHolder, feedPagingSource, galleryPagingSource, hashtagRepository);
          }
        // The feed paging source is a singleton, not a per-screen object. All holders of it see
        // the same instance, and therefore the same TimelineApi and store.
        case 30:
          {
            TimelineApi discoverApi = singletonCImpl.discoverApiProvider.get();
            WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
            return (T) new FeedPagingSource(discoverApi, store);
          }
        case 31:
          {
            ApiClient apiClient = singletonCImpl.apiClientProvider.get();
            TimelineApi discoverApi = apiClient.create(TimelineApi.class);
            Objects.requireNonNull(discoverApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) discoverApi;
          }
        // Built like case 30 from the same TimelineApi and store, but as a separate cached gallery
        // source.
        case 32:
          {
            TimelineApi discoverApi = singletonCImpl.discoverApiProvider.get();
            WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
            return (T) new GalleryPagingSource(discoverApi, store);
          }
        // Also reused by case 29 and by the two hashtag ViewModels, so all of them share one
        // repository.
        case 33:
          {
            WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
            TimelineApi discoverApi = singletonCImpl.discoverApiProvider.get();
            return (T) new HashtagRepository(store, discoverApi);
          }
        // Session calls use their own ApiClient. It has a headers provider built from the store
        // but a null response handler, unlike the shared client in case 9. EmailLogin and
        // ForgotPassword are its only users shown.
        case 34:
          {
            WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
            Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
            UserAgent.Params defaults = new UserAgent.Params();
            UserAgent deviceInfoProvider = new UserAgent(application, defaults);
            SubtitleProvider headersProvider = new SubtitleProvider(store);
            SessionApi sessionApi = new ApiClient(headersProvider, null, ApiEndpoint.baseUrl(), MoshiProvider.INSTANCE.getMoshiBuilder(), deviceInfoProvider, null, null).create(SessionApi.class);
            Objects.requireNonNull(sessionApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) sessionApi;
          }
        case 35:
          {
            ApiClient apiClient = singletonCImpl.apiClientProvider.get();
            LikeApi feedApi = apiClient.create(LikeApi.class);
            Objects.requireNonNull(feedApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) feedApi;
          }
        // Folder repository (id 36), built on the store and NftApi. Only FolderDetailsViewModel
        // reads it in the code shown.
        case 36:
          {
            WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
            NftApi nftApi = singletonCImpl.nftApiProvider.get();
            return (T) new FolderRepository(store, nftApi);
          }
        case 37:
          {
            ApiClient apiClient = singletonCImpl.apiClientProvider.get();
            NotificationApi inboxApi = apiClient.create(NotificationApi.class);
            Objects.requireNonNull(inboxApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) inboxApi;
          }
        // The collections repository is shared by ZennoRexViewModel and ProfileViewModel.
        case 38:
          {
            WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
            NftApi nftApi = singletonCImpl.nftApiProvider.get();
            return (T) new CollectionsRepository(store, nftApi);
          }
        // The editions and listings repositories (ids 39, 40) are both built on PostApi and both
        // go to NftEditionsListingViewModel.
        case 39:
          {
            WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
            PostApi postApi = singletonCImpl.postApiProvider.get();
            return (T) new EditionsRepository(store, postApi);
          }
        case 40:
          {
            WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
            PostApi postApi = singletonCImpl.postApiProvider.get();
            return (T) new ListingsRepository(store, postApi);
          }
        // A third dedicated ApiClient. Its headers provider and response handler are both built
        // from the store, and both differ from the objects used by the shared client.
        case 41:
          {
            WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
            Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
            UserAgent.Params defaults = new UserAgent.Params();
            UserAgent deviceInfoProvider = new UserAgent(application, defaults);
            ImageProvider headersProvider = new ImageProvider(store);
            ReloadAction responseHandler = new ReloadAction(store);
            MyAccountApi otpApi = new ApiClient(headersProvider, responseHandler, ApiEndpoint.baseUrl(), MoshiProvider.INSTANCE.getMoshiBuilder(), deviceInfoProvider, null, null).create(MyAccountApi.class);
            Objects.requireNonNull(otpApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) otpApi;
          }
        case 42:
          {
            ApiClient apiClient = singletonCImpl.apiClientProvider.get();
            FeatureApi enrollmentApi = apiClient.create(FeatureApi.class);
            Objects.requireNonNull(enrollmentApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) enrollmentApi;
          }
        // The wallet holder is cached and reached only through WalletViewModel. Its WalletApi
        // comes from id 44, which the constructor assigns before this holder's field, although
        // that order does not matter.
        case 43:
          {
            WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
            WalletApi walletApi = singletonCImpl.walletApiProvider.get();
            return (T) new AppStateWalletHolder(store, walletApi);
          }
        case 44:
          {
            ApiClient apiClient = singletonCImpl.apiClientProvider.get();
            WalletApi walletApi = apiClient.create(WalletApi.class);
            Objects.requireNonNull(walletApi, "Cannot return null from a non-@Nullable @Provides method");
            return (T) walletApi;
          }
        // Reached only by an id missing from the cases above, such as a new constructor entry
        // without a matching case.
        default:
          {
            int providerId = id;
            throw new AssertionError(providerId);
          }
      }
    }
  }

  /**
   * Injects the messaging service with the same push token handler and store that MainActivity
   * receives, because both come from this singleton's cached providers.
   */
  public static final class ServiceCImpl extends ServiceC {
    public final AppComponent singletonCImpl;

    public ServiceCImpl(AppComponent singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public final void injectFirebaseMessagingService(WelneniaFirebaseMessagingService service) {
      service.pushTokenHandler = singletonCImpl.pushTokenHandlerProvider.get();
      service.store = singletonCImpl.appStateStoreProvider.get();
    }
  }

  /**
   * Holds one retained lifecycle object, and activity builders made from it share this instance.
   */
  public static final class ActivityRetainedCImpl extends ActivityRetainedC {
    public final ActivityRetainedCImpl activityRetainedCImpl = this;
    public final AppComponent singletonCImpl;
    public Provider componentManagerProvider;

    public ActivityRetainedCImpl(AppComponent singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
      // DoubleCheck makes the retained lifecycle a single instance per retained component. Each
      // call to getActivityRetainedLifecycle returns the same object.
      componentManagerProvider = DoubleCheck.provider(new SwitchingProvider<>());
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The provider field is a raw type, so the result is cast. Only RetainedLifecycleImpl is
      // ever produced.
      return (ActivityRetainedLifecycle) componentManagerProvider.get();
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
      // Each new activity builder carries this retained component, so the ViewModel builders they
      // create refer to it.
      return new AppComponent.ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Has no id; get() always returns a new RetainedLifecycleImpl. The wrapper in the constructor
     * caches the first one.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      @SuppressWarnings("unchecked")
      @Override
      public final T get() {
        return (T) new RetainedLifecycleImpl();
      }
    }
  }

  /**
   * Created once per ViewModel request through ViewModelCBuilder, with that request's
   * SavedStateHandle. Its SwitchingProvider fields are not cached, so each get() builds a new
   * object. The only exception is the timeline loader factory, which is wrapped in SingleCheck.
   */
  public static final class ViewModelCImpl extends ViewModelC {
    public final AppComponent singletonCImpl;
    /**
     * Passed unchanged to every ViewModel case that asks for it. It may be null if the builder's
     * savedStateHandle method was never called.
     */
    public final SavedStateHandle savedStateHandle;
    public SwitchingProvider appStateViewModelProvider;
    public SwitchingProvider blankHackViewModelProvider;
    public SwitchingProvider chatViewModelProvider;
    public SwitchingProvider clubMembersViewModelProvider;
    public SwitchingProvider commentsViewModelProvider;
    public SwitchingProvider createModuleViewModelProvider;
    public SwitchingProvider createOrEditFolderViewModelProvider;
    public SwitchingProvider createPostViewModelProvider;
    public SwitchingProvider deletePostViewModelProvider;
    public SwitchingProvider editModuleViewModelProvider;
    public SwitchingProvider dorneRelViewModelProvider;
    public SwitchingProvider editPostViewModelProvider;
    public SwitchingProvider editProfileAssetViewModelProvider;
    public SwitchingProvider editProfileViewModelProvider;
    public SwitchingProvider editTierModuleViewModelProvider;
    public SwitchingProvider emailLoginViewModelProvider;
    /**
     * Not a ViewModel, so it is absent from the key map. ExploreViewModel receives one pair, and
     * LanvaVikItemViewModel receives this provider itself.
     */
    public SwitchingProvider mediatorPairProvider;
    public SwitchingProvider exploreViewModelProvider;
    public SwitchingProvider feedItemViewModelProvider;
    public SwitchingProvider feedViewModelProvider;
    public SwitchingProvider folderDetailsViewModelProvider;
    public SwitchingProvider pridaNoViewModelProvider;
    public SwitchingProvider followsViewModelProvider;
    public SwitchingProvider forgotPasswordViewModelProvider;
    public SwitchingProvider hashtagListingViewModelProvider;
    public SwitchingProvider hashtagPreviewViewModelProvider;
    public SwitchingProvider inboxViewModelProvider;
    public SwitchingProvider briteZaViewModelProvider;
    public SwitchingProvider mysteryBoxTierEditionViewModelProvider;
    public SwitchingProvider mysteryBoxTiersListViewModelProvider;
    public SwitchingProvider nftEditRepostViewModelProvider;
    public SwitchingProvider nftPurchaseSummaryViewModelProvider;
    public SwitchingProvider newMessageViewModelProvider;
    public SwitchingProvider zennoRexViewModelProvider;
    public SwitchingProvider nftCreationsPreviewViewModelProvider;
    public SwitchingProvider cynoLorViewModelProvider;
    public SwitchingProvider nftEditionsListingViewModelProvider;
    public SwitchingProvider quateBexViewModelProvider;
    public SwitchingProvider nftResellViewModelProvider;
    public SwitchingProvider nftSettingsViewModelProvider;
    public SwitchingProvider nftShareViewModelProvider;
    public SwitchingProvider otpCodeViewModelProvider;
    public SwitchingProvider preReqsFoldersPickerViewModelProvider;
    public SwitchingProvider preReqsViewModelProvider;
    public SwitchingProvider lanvaVikItemViewModelProvider;
    /**
     * Helper binding (id 46), not in the key map. Each get() creates a new ProfileStateHolder.
     */
    public SwitchingProvider profileStateHolderProvider;
    public SwitchingProvider profileThumbnailViewModelProvider;
    /**
     * The only cached provider in this component. Each ProfileViewModel built from this component
     * gets the same factory.
     */
    public Provider<ProfileTimelineLoaderFactory> profileTimelineLoaderFactoryProvider;
    public SwitchingProvider profileViewModelProvider;
    public SwitchingProvider rankingViewModelProvider;
    public SwitchingProvider settingsViewModelProvider;
    public SwitchingProvider shareCardViewModelProvider;
    public SwitchingProvider shareQrCodeViewModelProvider;
    public SwitchingProvider signUpViewModelProvider;
    public SwitchingProvider userPickerForGiftingOwnedNftViewModelProvider;
    public SwitchingProvider usersPickerForGiftViewModelProvider;
    public SwitchingProvider usersPickerForScheduleViewModelProvider;
    public SwitchingProvider walletViewModelProvider;

    /**
     * Only stores references and creates providers; no ViewModel or helper is built until a
     * provider's get() is called.
     */
    public ViewModelCImpl(AppComponent singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam) {
      this.singletonCImpl = singletonCImpl;
      savedStateHandle = savedStateHandleParam;
      appStateViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 0);
      blankHackViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 1);
      chatViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 2);
      clubMembersViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 3);
      commentsViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 4);
      createModuleViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 5);
      createOrEditFolderViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 6);
      createPostViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 7);
      deletePostViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 8);
      editModuleViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 9);
      dorneRelViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 10);
      editPostViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 11);
      editProfileAssetViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 12);
      editProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 13);
      editTierModuleViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 14);
      emailLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 15);
      // Id 17 is assigned before 16. Explore's case reads mediatorPairProvider only at get() time,
      // so the order has no effect.
      mediatorPairProvider = new SwitchingProvider<>(singletonCImpl, this, 17);
      exploreViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 16);
      feedItemViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 18);
      feedViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 19);
      folderDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 20);
      pridaNoViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 21);
      followsViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 22);
      forgotPasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 23);
      hashtagListingViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 24);
      hashtagPreviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 25);
      inboxViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 26);
      briteZaViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 27);
      mysteryBoxTierEditionViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 28);
      mysteryBoxTiersListViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 29);
      nftEditRepostViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 30);
      nftPurchaseSummaryViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 31);
      newMessageViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 32);
      zennoRexViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 33);
      nftCreationsPreviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 34);
      cynoLorViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 35);
      nftEditionsListingViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 36);
      quateBexViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 37);
      nftResellViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 38);
      nftSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 39);
      nftShareViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 40);
      otpCodeViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 41);
      preReqsFoldersPickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 42);
      preReqsViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 43);
      lanvaVikItemViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 44);
      profileStateHolderProvider = new SwitchingProvider<>(singletonCImpl, this, 46);
      profileThumbnailViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 45);
      // Kept as a raw Provider so the following check can test it against the two caching wrapper
      // types.
      Provider timelineLoaderFactoryProvider = new SwitchingProvider<>(singletonCImpl, this, 48);
      // Wrap in a single-check cache unless the provider already caches.
      profileTimelineLoaderFactoryProvider = !(timelineLoaderFactoryProvider instanceof SingleCheck) && !(timelineLoaderFactoryProvider instanceof DoubleCheck)
          ? SingleCheck.provider(timelineLoaderFactoryProvider) : timelineLoaderFactoryProvider;
      // ProfileViewModel (id 47) is assigned after the factory provider it reads, though reading
      // happens only in get().
      profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 47);
      rankingViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 49);
      settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 50);
      shareCardViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 51);
      shareQrCodeViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 52);
      signUpViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 53);
      userPickerForGiftingOwnedNftViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 54);
      usersPickerForGiftViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 55);
      usersPickerForScheduleViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 56);
      walletViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 57);
    }

    /**
     * Each helper below builds a new instance on every call, taking the store and API from
     * singleton providers. Two ViewModel cases that call the same helper never share the result.
     */
    public static FetchNftCreationsThunk fetchNftCreationsThunk(ViewModelCImpl viewModelCImpl) {
      return new FetchNftCreationsThunk(viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.nftApiProvider.get());
    }

    public static FollowThunk followThunk(ViewModelCImpl viewModelCImpl) {
      return new FollowThunk(viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.followApiProvider.get());
    }

    public static ProfileFetcher profileFetcher(ViewModelCImpl viewModelCImpl) {
      return new ProfileFetcher(viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.profileApiProvider.get());
    }

    public static UpdateChatThunk updateChatThunk(ViewModelCImpl viewModelCImpl) {
      return new UpdateChatThunk(viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.chatApiProvider.get());
    }

    /**
     * Combines the AssetApi from the shared client, the separate OkHttpClient on id 25, and a
     * ContentResolver resolved at call time.
     */
    public static AssetsUploader assetsUploader(ViewModelCImpl viewModelCImpl) {
      return new AssetsUploader(viewModelCImpl.singletonCImpl.assetApiProvider.get(), viewModelCImpl.singletonCImpl.httpClientProvider.get(),
          AppComponent.contentResolver(viewModelCImpl.singletonCImpl));
    }

    /**
     * Takes PostApi, the store and the singleton FeedMediatorSet. Both the edit post case and the
     * NFT edit repost case use it.
     */
    public static EditPostDependencies editPostDependencies(ViewModelCImpl viewModelCImpl) {
      return new EditPostDependencies(viewModelCImpl.singletonCImpl.postApiProvider.get(), viewModelCImpl.singletonCImpl.appStateStoreProvider.get(),
          viewModelCImpl.singletonCImpl.feedMediatorSetProvider.get());
    }

    public static UnfollowThunk unfollowThunk(ViewModelCImpl viewModelCImpl) {
      return new UnfollowThunk(viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.followApiProvider.get());
    }

    public static FetchFoldersDeps fetchFoldersDeps(ViewModelCImpl viewModelCImpl) {
      return new FetchFoldersDeps(viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.nftApiProvider.get());
    }

    /**
     * Unlike most helpers, the constructor takes the API first and the store second. Keep this
     * order if the constructor changes.
     */
    public static AcceptGiftThunk acceptGiftThunk(ViewModelCImpl viewModelCImpl) {
      return new AcceptGiftThunk(viewModelCImpl.singletonCImpl.postApiProvider.get(), viewModelCImpl.singletonCImpl.appStateStoreProvider.get());
    }

    public static FetchPostThunk fetchPostThunk(ViewModelCImpl viewModelCImpl) {
      return new FetchPostThunk(viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.postApiProvider.get());
    }

    public static FetchAccountThunk fetchAccountThunk(ViewModelCImpl viewModelCImpl) {
      return new FetchAccountThunk(viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.profileApiProvider.get());
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      ImmutableMap.Builder<String, Provider<ViewModel>> mapBuilder = ImmutableMap.builderWithExpectedSize(55);
      mapBuilder.put("com.welnenia.model.AppStateViewModel", appStateViewModelProvider);
      mapBuilder.put("com.welnenia.ui.navigation.BlankHackViewModel", blankHackViewModelProvider);
      mapBuilder.put("com.welnenia.ui.chat.ChatViewModel", chatViewModelProvider);
      mapBuilder.put("com.welnenia.ui.clubMembers.ClubMembersViewModel", clubMembersViewModelProvider);
      mapBuilder.put("com.welnenia.ui.comments.CommentsViewModel", commentsViewModelProvider);
      mapBuilder.put("com.welnenia.ui.createModule.CreateModuleViewModel", createModuleViewModelProvider);
      mapBuilder.put("com.welnenia.ui.createOrEditFolder.CreateOrEditFolderViewModel", createOrEditFolderViewModelProvider);
      mapBuilder.put("com.welnenia.ui.createPost.CreatePostViewModel", createPostViewModelProvider);
      mapBuilder.put("com.welnenia.ui.deletePost.DeletePostViewModel", deletePostViewModelProvider);
      mapBuilder.put("com.welnenia.ui.editModule.EditModuleViewModel", editModuleViewModelProvider);
      mapBuilder.put("com.welnenia.ui.dorneRel.DorneRelViewModel", dorneRelViewModelProvider);
      mapBuilder.put("com.welnenia.ui.editPost.EditPostViewModel", editPostViewModelProvider);
      mapBuilder.put("com.welnenia.ui.editProfileAsset.EditProfileAssetViewModel", editProfileAssetViewModelProvider);
      mapBuilder.put("com.welnenia.ui.editProfile.EditProfileViewModel", editProfileViewModelProvider);
      mapBuilder.put("com.welnenia.ui.mysteryBox.editTierModule.EditTierModuleViewModel", editTierModuleViewModelProvider);
      mapBuilder.put("com.welnenia.ui.emailLogin.EmailLoginViewModel", emailLoginViewModelProvider);
      mapBuilder.put("com.welnenia.ui.explore.ExploreViewModel", exploreViewModelProvider);
      mapBuilder.put("com.welnenia.ui.feed.FeedItemViewModel", feedItemViewModelProvider);
      mapBuilder.put("com.welnenia.ui.feed.FeedViewModel", feedViewModelProvider);
      mapBuilder.put("com.welnenia.ui.folderDetails.FolderDetailsViewModel", folderDetailsViewModelProvider);
      mapBuilder.put("com.welnenia.ui.pridaNo.PridaNoViewModel", pridaNoViewModelProvider);
      mapBuilder.put("com.welnenia.ui.followersFollowings.FollowsViewModel", followsViewModelProvider);
      mapBuilder.put("com.welnenia.ui.forgotPassword.ForgotPasswordViewModel", forgotPasswordViewModelProvider);
      mapBuilder.put("com.welnenia.ui.hashtags.listing.HashtagListingViewModel", hashtagListingViewModelProvider);
      mapBuilder.put("com.welnenia.ui.hashtags.preview.HashtagPreviewViewModel", hashtagPreviewViewModelProvider);
      mapBuilder.put("com.welnenia.ui.inbox.InboxViewModel", inboxViewModelProvider);
      mapBuilder.put("com.welnenia.ui.briteZa.BriteZaViewModel", briteZaViewModelProvider);
      mapBuilder.put("com.welnenia.ui.mysteryBox.tier.MysteryBoxTierEditionViewModel", mysteryBoxTierEditionViewModelProvider);
      mapBuilder.put("com.welnenia.ui.mysteryBoxTiersList.MysteryBoxTiersListViewModel", mysteryBoxTiersListViewModelProvider);
      mapBuilder.put("com.welnenia.ui.nftEditRepost.NFTEditRepostViewModel", nftEditRepostViewModelProvider);
      mapBuilder.put("com.welnenia.ui.nftPurchaseSummary.NFTPurchaseSummaryViewModel", nftPurchaseSummaryViewModelProvider);
      mapBuilder.put("com.welnenia.ui.chat.newMessage.NewMessageViewModel", newMessageViewModelProvider);
      mapBuilder.put("com.welnenia.ui.zennoRex.ZennoRexViewModel", zennoRexViewModelProvider);
      mapBuilder.put("com.welnenia.ui.nftCreationsPreview.NftCreationsPreviewViewModel", nftCreationsPreviewViewModelProvider);
      mapBuilder.put("com.welnenia.ui.cynoLor.CynoLorViewModel", cynoLorViewModelProvider);
      mapBuilder.put("com.welnenia.ui.nftEditionsListing.NftEditionsListingViewModel", nftEditionsListingViewModelProvider);
      mapBuilder.put("com.welnenia.ui.quateBex.QuateBexViewModel", quateBexViewModelProvider);
      mapBuilder.put("com.welnenia.ui.nftResell.NftResellViewModel", nftResellViewModelProvider);
      mapBuilder.put("com.welnenia.ui.nftSettings.NftSettingsViewModel", nftSettingsViewModelProvider);
      mapBuilder.put("com.welnenia.ui.nftShare.NftShareViewModel", nftShareViewModelProvider);
      mapBuilder.put("com.welnenia.ui.otpCode.OtpCodeViewModel", otpCodeViewModelProvider);
      mapBuilder.put("com.welnenia.ui.preReqsFoldersPicker.PreReqsFoldersPickerViewModel", preReqsFoldersPickerViewModelProvider);
      mapBuilder.put("com.welnenia.ui.preReqs.PreReqsViewModel", preReqsViewModelProvider);
      mapBuilder.put("com.welnenia.ui.lanvaVikItem.LanvaVikItemViewModel", lanvaVikItemViewModelProvider);
      mapBuilder.put("com.welnenia.ui.profileThumbnail.ProfileThumbnailViewModel", profileThumbnailViewModelProvider);
      mapBuilder.put("com.welnenia.ui.profile.ProfileViewModel", profileViewModelProvider);
      mapBuilder.put("com.welnenia.ui.ranking.RankingViewModel", rankingViewModelProvider);
      mapBuilder.put("com.welnenia.ui.settings.SettingsViewModel", settingsViewModelProvider);
      mapBuilder.put("com.welnenia.ui.shareCard.ShareCardViewModel", shareCardViewModelProvider);
      mapBuilder.put("com.welnenia.ui.shareQrCode.ShareQrCodeViewModel", shareQrCodeViewModelProvider);
      mapBuilder.put("com.welnenia.ui.signUp.SignUpViewModel", signUpViewModelProvider);
      mapBuilder.put("com.welnenia.ui.gift.UserPickerForGiftingOwnedNftViewModel", userPickerForGiftingOwnedNftViewModelProvider);
      mapBuilder.put("com.welnenia.ui.usersPickerForGift.UsersPickerForGiftViewModel", usersPickerForGiftViewModelProvider);
      mapBuilder.put("com.welnenia.ui.usersPickerForSchedule.UsersPickerForScheduleViewModel", usersPickerForScheduleViewModelProvider);
      mapBuilder.put("com.welnenia.ui.wallet.WalletViewModel", walletViewModelProvider);
      // The map holds provider objects, not ViewModels, so building the map does not construct any
      // ViewModel.
      return mapBuilder.buildOrThrow();
    }

    /**
     * Instance method, unlike the static helpers above. ChatViewModel and InboxViewModel each
     * receive a new thunk from it.
     */
    public final FetchChatsThunk fetchChatsThunk() {
      return new FetchChatsThunk(singletonCImpl.appStateStoreProvider.get(), singletonCImpl.chatApiProvider.get());
    }

    /**
     * Serves ids 0 to 57. Ids 17, 46 and 48 build helpers, and the rest build ViewModels. Each
     * case reads singleton providers through either singletonCImpl or
     * viewModelCImpl.singletonCImpl, which point to the same component.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final AppComponent singletonCImpl;
      public final ViewModelCImpl viewModelCImpl;
      public final int id;

      public SwitchingProvider(AppComponent singletonCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public final T get() {
        switch (id) {
          // AppStateViewModel receives the Application, the store, two helper-built objects, and
          // three thunks built inline from the store with VoteApi, PostApi and ProfileApi
          // respectively.
          case 0:
            {
              Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              FollowThunk followThunk = ViewModelCImpl.followThunk(viewModelCImpl);
              // Despite the variable's name, this is a VotesController built on VoteApi.
              VotesController fetchNotificationsThunk = new VotesController(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.notificationApiProvider.get());
              PendingUploadsThunk pendingUploadsThunk = new PendingUploadsThunk(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.postApiProvider.get());
              ProfileFetcher profileFetcher = ViewModelCImpl.profileFetcher(viewModelCImpl);
              FetchBalanceThunk fetchBalanceThunk = new FetchBalanceThunk(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.profileApiProvider.get());
              return (T) new AppStateViewModel(application, store, followThunk, fetchNotificationsThunk, pendingUploadsThunk,
                  profileFetcher, fetchBalanceThunk);
            }
          // Gives this ViewModel the cached InitialStateLoader, the same instance the store was
          // built with.
          case 1:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              InitialStateLoader initialStateLoader = singletonCImpl.initialStateLoaderProvider.get();
              return (T) new BlankHackViewModel(store, savedStateHandle, initialStateLoader);
            }
          // ChatViewModel gets the singleton ChatApi directly and through several holders and
          // thunks. Each of those is built new for this ViewModel, but all wrap the same ChatApi.
          case 2:
            {
              ChatApi chatApi = singletonCImpl.chatApiProvider.get();
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              FetchMessagesThunk fetchMessagesThunk = new FetchMessagesThunk(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.chatApiProvider.get());
              SendMessageThunk sendMessageThunk = new SendMessageThunk(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.chatApiProvider.get());
              FetchChatsThunk fetchChatsThunk = viewModelCImpl.fetchChatsThunk();
              Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
              VoteApi notificationApi = singletonCImpl.notificationApiProvider.get();
              UpdateChatThunk updateChatThunk = ViewModelCImpl.updateChatThunk(viewModelCImpl);
              ChatMessageApiHolder chatMessageApiHolder = new ChatMessageApiHolder(
                  viewModelCImpl.singletonCImpl.chatApiProvider.get(), viewModelCImpl.singletonCImpl.appStateStoreProvider.get());
              ChatApiHolder chatApiHolder = new ChatApiHolder(viewModelCImpl.singletonCImpl.chatApiProvider.get());
              // The singleton FetchMissingDataService, shared with FeedViewModel, CynoLorViewModel
              // and MainActivity.
              FetchMissingDataService fetchMissingDataService = singletonCImpl.fetchMissingDataServiceProvider.get();
              return (T) new ChatViewModel(chatApi, store, savedStateHandle, fetchMessagesThunk, sendMessageThunk, fetchChatsThunk,
                  application, notificationApi, updateChatThunk, chatMessageApiHolder, chatApiHolder, fetchMissingDataService);
            }
          case 3:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              UpdateChatThunk updateChatThunk = ViewModelCImpl.updateChatThunk(viewModelCImpl);
              Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
              ChatApi chatApi = singletonCImpl.chatApiProvider.get();
              return (T) new ClubMembersViewModel(store, savedStateHandle, updateChatThunk, application, chatApi);
            }
          // The three comment thunks are new per ViewModel and are all built on the singleton
          // CommentApi and store.
          case 4:
            {
              Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              MentionCompletionState mentionCompletionState = singletonCImpl.mentionCompletionStateProvider.get();
              CommentApi commentApi = singletonCImpl.commentApiProvider.get();
              FetchCommentsThunk fetchCommentsThunk = new FetchCommentsThunk(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.commentApiProvider.get());
              PostCommentThunk postCommentThunk = new PostCommentThunk(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.commentApiProvider.get());
              DeleteCommentThunk deleteCommentThunk = new DeleteCommentThunk(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.commentApiProvider.get());
              return (T) new CommentsViewModel(application, store, savedStateHandle, mentionCompletionState, commentApi,
                  fetchCommentsThunk, postCommentThunk, deleteCommentThunk);
            }
          case 5:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              ContentResolver resolver = AppComponent.contentResolver(singletonCImpl);
              return (T) new CreateModuleViewModel(store, resolver);
            }
          // Each folder editor gets its own AssetsUploader. Uploaders still share the singleton
          // OkHttpClient.
          case 6:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              ContentResolver resolver = AppComponent.contentResolver(singletonCImpl);
              AssetsUploader assetsUploader = ViewModelCImpl.assetsUploader(viewModelCImpl);
              NftApi nftApi = singletonCImpl.nftApiProvider.get();
              return (T) new CreateOrEditFolderViewModel(store, savedStateHandle, resolver, assetsUploader, nftApi);
            }
          // Receives the singleton HomeFeedHolder, the same instance inside FeedMediatorSet and
          // behind every FeedViewModel's TimelineMediator.
          case 7:
            {
              PostApi postApi = singletonCImpl.postApiProvider.get();
              LotteryApi moduleApi = singletonCImpl.moduleApiProvider.get();
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              MentionCompletionState mentionCompletionState = singletonCImpl.mentionCompletionStateProvider.get();
              AssetsUploader assetsUploader = ViewModelCImpl.assetsUploader(viewModelCImpl);
              HomeFeedHolder homeFeedHolder = singletonCImpl.homeFeedHolderProvider.get();
              return (T) new CreatePostViewModel(postApi, moduleApi, store, mentionCompletionState, assetsUploader, homeFeedHolder);
            }
          // The delete thunk is new per ViewModel but uses the singleton FeedMediatorSet, so it
          // reaches the shared feed holder, paging sources and hashtag repository.
          case 8:
            {
              WelneniaStore store = viewModelCImpl.singletonCImpl.appStateStoreProvider.get();
              PostApi postApi = viewModelCImpl.singletonCImpl.postApiProvider.get();
              FeedMediatorSet feedMediatorSet = viewModelCImpl.singletonCImpl.feedMediatorSetProvider.get();
              DeletePostThunk deletePostThunk = new DeletePostThunk(store, postApi, feedMediatorSet);
              return (T) new DeletePostViewModel(deletePostThunk);
            }
          case 9:
            {
              Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              return (T) new EditModuleViewModel(application, store);
            }
          case 10:
            {
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              NftApi nftApi = singletonCImpl.nftApiProvider.get();
              MiscApi miscApi = viewModelCImpl.singletonCImpl.miscApiProvider.get();
              // DorneRelDependencies receives its own get() of MiscApi and the store, separate from
              // the store passed to the ViewModel directly.
              WelneniaStore dependenciesStore = viewModelCImpl.singletonCImpl.appStateStoreProvider.get();
              DorneRelDependencies dorneRelDependencies = new DorneRelDependencies(miscApi, dependenciesStore);
              PostApi postApi = singletonCImpl.postApiProvider.get();
              FeedMediatorSet feedMediatorSet = singletonCImpl.feedMediatorSetProvider.get();
              return (T) new DorneRelViewModel(savedStateHandle, store, nftApi, dorneRelDependencies, postApi, feedMediatorSet);
            }
          // Cases 11 and 30 build the same argument list with a new EditPostDependencies each
          // time. They differ only in the ViewModel class they construct.
          case 11:
            {
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              MentionCompletionState mentionCompletionState = singletonCImpl.mentionCompletionStateProvider.get();
              EditPostDependencies editPostDependencies = ViewModelCImpl.editPostDependencies(viewModelCImpl);
              return (T) new EditPostViewModel(savedStateHandle, application, store, mentionCompletionState, editPostDependencies);
            }
          case 12:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              return (T) new EditProfileAssetViewModel(store);
            }
          case 13:
            {
              Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              ContentResolver resolver = AppComponent.contentResolver(singletonCImpl);
              AssetsUploader assetsUploader = ViewModelCImpl.assetsUploader(viewModelCImpl);
              ProfileApi profileApi = singletonCImpl.profileApiProvider.get();
              return (T) new EditProfileViewModel(application, store, resolver, assetsUploader, profileApi);
            }
          case 14:
            {
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              return (T) new EditTierModuleViewModel(savedStateHandle, application, store);
            }
          // Uses the dedicated session client from id 34, not the shared ApiClient.
          case 15:
            {
              SessionApi sessionApi = singletonCImpl.sessionApiProvider.get();
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              return (T) new EmailLoginViewModel(sessionApi, store);
            }
          case 16:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              // Each get() on the uncached provider builds a new MediatorPair. The pair still
              // wraps the singleton paging sources. The raw provider type makes the cast
              // necessary.
              MediatorPair mediatorPair = (MediatorPair) viewModelCImpl.mediatorPairProvider.get();
              SearchApi searchApi = singletonCImpl.searchApiProvider.get();
              return (T) new ExploreViewModel(store, mediatorPair, searchApi);
            }
          // A new pair on each get(), built only from the two cached paging sources.
          case 17:
            {
              FeedPagingSource feedPagingSource = singletonCImpl.feedPagingSourceProvider.get();
              GalleryPagingSource galleryPagingSource = singletonCImpl.galleryPagingSourceProvider.get();
              return (T) new MediatorPair(feedPagingSource, galleryPagingSource);
            }
          // Follow and unfollow thunks are new per ViewModel. The LikeApi, NftApi and store are
          // singletons.
          case 18:
            {
              LikeApi feedApi = singletonCImpl.feedApiProvider.get();
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              FollowThunk followThunk = ViewModelCImpl.followThunk(viewModelCImpl);
              UnfollowThunk unfollowThunk = ViewModelCImpl.unfollowThunk(viewModelCImpl);
              NftApi nftApi = singletonCImpl.nftApiProvider.get();
              return (T) new FeedItemViewModel(feedApi, store, followThunk, unfollowThunk, nftApi);
            }
          // A new TimelineMediator per FeedViewModel, always wrapping the one cached
          // HomeFeedHolder.
          case 19:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              HomeFeedHolder homeFeedHolder = viewModelCImpl.singletonCImpl.homeFeedHolderProvider.get();
              TimelineMediator timelineMediator = new TimelineMediator(homeFeedHolder);
              FetchMissingDataService fetchMissingDataService = singletonCImpl.fetchMissingDataServiceProvider.get();
              return (T) new FeedViewModel(store, timelineMediator, fetchMissingDataService);
            }
          // The two folder thunks are built inline for this ViewModel, while the folder
          // repository, NftApi and auth token provider are singletons.
          case 20:
            {
              Object companion = FolderDetailsViewModel.Companion;
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              FetchFolderThunk fetchFolderThunk = new FetchFolderThunk(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.nftApiProvider.get());
              FetchFolderItemsThunk fetchFolderItemsThunk = new FetchFolderItemsThunk(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.nftApiProvider.get());
              FolderRepository folderRepository = singletonCImpl.folderRepositoryProvider.get();
              NftApi nftApi = singletonCImpl.nftApiProvider.get();
              AuthTokenProvider authTokenProvider = singletonCImpl.authTokenProviderProvider.get();
              return (T) new FolderDetailsViewModel(store, savedStateHandle, fetchFolderThunk, fetchFolderItemsThunk,
                  folderRepository, nftApi, authTokenProvider);
            }
          // Cases 21 and 42 each receive a new FetchFoldersDeps from the helper; the two screens
          // never share one.
          case 21:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              FetchFoldersDeps fetchFoldersDeps = ViewModelCImpl.fetchFoldersDeps(viewModelCImpl);
              return (T) new PridaNoViewModel(store, savedStateHandle, fetchFoldersDeps);
            }
          case 22:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              ProfileFetcher profileFetcher = ViewModelCImpl.profileFetcher(viewModelCImpl);
              return (T) new FollowsViewModel(store, savedStateHandle, profileFetcher);
            }
          case 23:
            {
              Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
              SessionApi sessionApi = singletonCImpl.sessionApiProvider.get();
              return (T) new ForgotPasswordViewModel(application, sessionApi);
            }
          case 24:
            {
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              HashtagRepository hashtagRepository = singletonCImpl.hashtagRepositoryProvider.get();
              return (T) new HashtagListingViewModel(savedStateHandle, hashtagRepository);
            }
          case 25:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              HashtagRepository hashtagRepository = singletonCImpl.hashtagRepositoryProvider.get();
              return (T) new HashtagPreviewViewModel(store, savedStateHandle, hashtagRepository);
            }
          // Every store fetched in this case is the same cached instance, even under different
          // variable names.
          case 26:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              WelneniaStore inboxStore = viewModelCImpl.singletonCImpl.appStateStoreProvider.get();
              NotificationApi inboxApi = viewModelCImpl.singletonCImpl.inboxApiProvider.get();
              FetchInboxThunk fetchInboxThunk = new FetchInboxThunk(inboxStore, inboxApi);
              WelneniaStore loaderStore = viewModelCImpl.singletonCImpl.appStateStoreProvider.get();
              InboxLoader inboxLoader = new InboxLoader(fetchInboxThunk, loaderStore);
              FetchChatsThunk fetchChatsThunk = viewModelCImpl.fetchChatsThunk();
              WelneniaStore chatsStore = viewModelCImpl.singletonCImpl.appStateStoreProvider.get();
              // Resources come from the Application, so they follow the application configuration
              // rather than any activity's.
              Resources resources = ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelCImpl.singletonCImpl.applicationContextModule).getResources();
              ChatListLoader chatListLoader = new ChatListLoader(fetchChatsThunk, chatsStore, resources);
              FollowThunk followThunk = ViewModelCImpl.followThunk(viewModelCImpl);
              UnfollowThunk unfollowThunk = ViewModelCImpl.unfollowThunk(viewModelCImpl);
              MarkNotificationsSeenThunk markNotificationsSeenThunk = new MarkNotificationsSeenThunk(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.notificationApiProvider.get());
              FollowRequestsThunk followRequestsThunk = new FollowRequestsThunk(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.profileApiProvider.get());
              // The accept gift thunk and the three gift context objects are all separate
              // instances built from the same PostApi and store.
              AcceptGiftThunk acceptGiftThunk = ViewModelCImpl.acceptGiftThunk(viewModelCImpl);
              AcceptGiftContext acceptGiftContext = new AcceptGiftContext(
                  viewModelCImpl.singletonCImpl.postApiProvider.get(), viewModelCImpl.singletonCImpl.appStateStoreProvider.get());
              RejectGiftContext rejectGiftContext = new RejectGiftContext(
                  viewModelCImpl.singletonCImpl.postApiProvider.get(), viewModelCImpl.singletonCImpl.appStateStoreProvider.get());
              RejectSecondaryMarketGiftContext rejectSecondaryMarketGiftContext = new RejectSecondaryMarketGiftContext(
                  viewModelCImpl.singletonCImpl.postApiProvider.get(), viewModelCImpl.singletonCImpl.appStateStoreProvider.get());
              return (T) new InboxViewModel(store, inboxLoader, chatListLoader, followThunk, unfollowThunk,
                  markNotificationsSeenThunk, followRequestsThunk, acceptGiftThunk, acceptGiftContext, rejectGiftContext,
                  rejectSecondaryMarketGiftContext);
            }
          case 27:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              return (T) new BriteZaViewModel(store);
            }
          // Gets the ContentResolver and the Application separately, each resolved at this call.
          case 28:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              ContentResolver resolver = AppComponent.contentResolver(singletonCImpl);
              Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
              return (T) new MysteryBoxTierEditionViewModel(store, savedStateHandle, resolver, application);
            }
          case 29:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              return (T) new MysteryBoxTiersListViewModel(store);
            }
          case 30:
            {
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              MentionCompletionState mentionCompletionState = singletonCImpl.mentionCompletionStateProvider.get();
              EditPostDependencies editPostDependencies = ViewModelCImpl.editPostDependencies(viewModelCImpl);
              return (T) new NFTEditRepostViewModel(savedStateHandle, application, store, mentionCompletionState, editPostDependencies);
            }
          case 31:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              return (T) new NFTPurchaseSummaryViewModel(store, savedStateHandle);
            }
          // The new-message screen and the two user pickers in cases 55 and 56 all use the
          // singleton SearchApi and store.
          case 32:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SearchApi searchApi = singletonCImpl.searchApiProvider.get();
              return (T) new NewMessageViewModel(store, searchApi);
            }
          // Uses the singleton CollectionsRepository, the same one ProfileViewModel receives.
          case 33:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              CollectionsRepository collectionsRepository = singletonCImpl.collectionsRepositoryProvider.get();
              return (T) new ZennoRexViewModel(store, savedStateHandle, collectionsRepository);
            }
          case 34:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              return (T) new NftCreationsPreviewViewModel(store, savedStateHandle);
            }
          case 35:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              // CynoLorViewModel takes sixteen arguments. Eleven of them are built in this
              // case, so each instance has its own repositories, thunks and dependency holders.
              // Only the store, NftApi, FetchMissingDataService and AuthTokenProvider come from
              // singleton providers.
              NftRepository nftRepository = new NftRepository(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.nftApiProvider.get());
              NftPurchaseRepository nftPurchaseRepository = new NftPurchaseRepository(
                  viewModelCImpl.singletonCImpl.nftApiProvider.get(), viewModelCImpl.singletonCImpl.appStateStoreProvider.get());
              PurchaseDependencies purchaseDependencies = new PurchaseDependencies(
                  viewModelCImpl.singletonCImpl.nftApiProvider.get(), viewModelCImpl.singletonCImpl.appStateStoreProvider.get());
              NftApi nftApi = singletonCImpl.nftApiProvider.get();
              FetchPostThunk fetchPostThunk = ViewModelCImpl.fetchPostThunk(viewModelCImpl);
              FetchMissingDataService fetchMissingDataService = singletonCImpl.fetchMissingDataServiceProvider.get();
              FetchAccountThunk fetchAccountThunk = ViewModelCImpl.fetchAccountThunk(viewModelCImpl);
              AcceptGiftThunk acceptGiftThunk = ViewModelCImpl.acceptGiftThunk(viewModelCImpl);
              PostsDependencies postsDependencies = new PostsDependencies(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.postApiProvider.get());
              MiscApi miscApi = viewModelCImpl.singletonCImpl.miscApiProvider.get();
              // Despite the variable's name, this is an ExchangeTokenThunk built on MiscApi alone,
              // with no store.
              ExchangeTokenThunk cynoLorDependencies = new ExchangeTokenThunk(miscApi);
              FamilyPricingDependencies familyPricingDependencies = new FamilyPricingDependencies(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.nftApiProvider.get());
              AuthTokenProvider authTokenProvider = singletonCImpl.authTokenProviderProvider.get();
              NftPurchaseDeps nftPurchaseDeps = new NftPurchaseDeps(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.nftApiProvider.get());
              NftOwnershipDependencies nftOwnershipDependencies = new NftOwnershipDependencies(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.nftApiProvider.get());
              return (T) new CynoLorViewModel(store, savedStateHandle, nftRepository, nftPurchaseRepository,
                  purchaseDependencies, nftApi, fetchPostThunk, fetchMissingDataService, fetchAccountThunk, acceptGiftThunk,
                  postsDependencies, cynoLorDependencies, familyPricingDependencies, authTokenProvider, nftPurchaseDeps,
                  nftOwnershipDependencies);
            }
          // Both repositories are singletons, so every editions listing screen shares their state.
          case 36:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              EditionsRepository editionsRepository = singletonCImpl.editionsRepositoryProvider.get();
              ListingsRepository listingsRepository = singletonCImpl.listingsRepositoryProvider.get();
              return (T) new NftEditionsListingViewModel(store, savedStateHandle, editionsRepository, listingsRepository);
            }
          // A new NftInfoFormatter per ViewModel.
          case 37:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              NftApi nftApi = singletonCImpl.nftApiProvider.get();
              NftInfoFormatter nftInfoFormatter = new NftInfoFormatter();
              return (T) new QuateBexViewModel(store, nftApi, nftInfoFormatter);
            }
          case 38:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              MentionCompletionState mentionCompletionState = singletonCImpl.mentionCompletionStateProvider.get();
              // The resell thunk receives NftApi first and the store second. The ViewModel also
              // receives the same NftApi instance directly.
              NftApi resellNftApi = viewModelCImpl.singletonCImpl.nftApiProvider.get();
              WelneniaStore resellStore = viewModelCImpl.singletonCImpl.appStateStoreProvider.get();
              NftResellThunk nftResellThunk = new NftResellThunk(resellNftApi, resellStore);
              Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
              NftApi nftApi = singletonCImpl.nftApiProvider.get();
              return (T) new NftResellViewModel(store, savedStateHandle, mentionCompletionState, nftResellThunk, application, nftApi);
            }
          case 39:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              return (T) new NftSettingsViewModel(store);
            }
          case 40:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              return (T) new NftShareViewModel(store, savedStateHandle);
            }
          // Both OTP thunks use MyAccountApi from the dedicated client on id 41, with the
          // singleton store.
          case 41:
            {
              Object companion = OtpCodeViewModel.Companion;
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              VerifyOtpThunk verifyOtpThunk = new VerifyOtpThunk(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.otpApiProvider.get());
              FinalizeOtpThunk finalizeOtpThunk = new FinalizeOtpThunk(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.otpApiProvider.get());
              return (T) new OtpCodeViewModel(store, verifyOtpThunk, finalizeOtpThunk);
            }
          case 42:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              FetchFoldersDeps fetchFoldersDeps = ViewModelCImpl.fetchFoldersDeps(viewModelCImpl);
              return (T) new PreReqsFoldersPickerViewModel(store, fetchFoldersDeps);
            }
          case 43:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              return (T) new PreReqsViewModel(store, savedStateHandle);
            }
          case 44:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              // The provider is passed, not a MediatorPair. Each get() on it builds a new pair, so
              // LanvaVikItemViewModel decides when a pair is created and how many.
              SwitchingProvider mediatorPairProvider = viewModelCImpl.mediatorPairProvider;
              FetchPostThunk fetchPostThunk = ViewModelCImpl.fetchPostThunk(viewModelCImpl);
              return (T) new LanvaVikItemViewModel(store, savedStateHandle, mediatorPairProvider, fetchPostThunk);
            }
          // Calls get() on the uncached id 46, so this thumbnail ViewModel owns a new
          // ProfileStateHolder. It is not shared with any ProfileViewModel.
          case 45:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              ProfileStateHolder profileStateHolder = (ProfileStateHolder) viewModelCImpl.profileStateHolderProvider.get();
              return (T) new ProfileThumbnailViewModel(store, profileStateHolder);
            }
          // Each state holder gets its own ProfileFetcher.
          case 46:
            {
              ProfileFetcher profileFetcher = ViewModelCImpl.profileFetcher(viewModelCImpl);
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              return (T) new ProfileStateHolder(profileFetcher, store);
            }
          // ProfileViewModel receives the provider for ProfileStateHolder, not an instance, so it
          // controls when holders are built and how many. The timeline factory comes from the
          // single-check cache.
          case 47:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              ProfileTimelineLoaderFactory timelineLoaderFactory = viewModelCImpl.profileTimelineLoaderFactoryProvider.get();
              SwitchingProvider profileStateHolderProvider = viewModelCImpl.profileStateHolderProvider;
              FollowThunk followThunk = ViewModelCImpl.followThunk(viewModelCImpl);
              UnfollowThunk unfollowThunk = ViewModelCImpl.unfollowThunk(viewModelCImpl);
              FetchNftCreationsThunk fetchNftCreationsThunk = ViewModelCImpl.fetchNftCreationsThunk(viewModelCImpl);
              Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelCImpl.singletonCImpl.applicationContextModule);
              WelneniaStore enrollmentStore = viewModelCImpl.singletonCImpl.appStateStoreProvider.get();
              FeatureApi enrollmentApi = viewModelCImpl.singletonCImpl.enrollmentApiProvider.get();
              EnrollmentDependencies enrollmentDependencies = new EnrollmentDependencies(enrollmentStore, enrollmentApi);
              // The enrollment object wraps the Application and a new EnrollmentDependencies built
              // on FeatureApi and the store.
              HandlesNFTEnrollmentImpl enrollment = new HandlesNFTEnrollmentImpl(application, enrollmentDependencies);
              CollectionsRepository collectionsRepository = singletonCImpl.collectionsRepositoryProvider.get();
              return (T) new ProfileViewModel(store, savedStateHandle, timelineLoaderFactory, profileStateHolderProvider, followThunk,
                  unfollowThunk, fetchNftCreationsThunk, enrollment, collectionsRepository);
            }
          // The factory captures this SwitchingProvider. Each create call builds a
          // ProfileTimelineLoader for the given profile with a new ProfileFetcher and the
          // singleton store.
          case 48:
            return (T) new ProfileTimelineLoaderFactory() {
              @Override
              public final ProfileTimelineLoader create(ProfileIdentifier profileIdentifier) {
                return new ProfileTimelineLoader(profileIdentifier, ViewModelCImpl.profileFetcher(SwitchingProvider.this.viewModelCImpl),
                    SwitchingProvider.this.singletonCImpl.appStateStoreProvider.get());
              }
            };
          // The ranking thunk takes MiscApi first and the store second. A separate ProfileFetcher
          // is built for the ViewModel.
          case 49:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              MiscApi miscApi = viewModelCImpl.singletonCImpl.miscApiProvider.get();
              WelneniaStore rankingStore = viewModelCImpl.singletonCImpl.appStateStoreProvider.get();
              FetchRankingThunk fetchRankingThunk = new FetchRankingThunk(miscApi, rankingStore);
              ProfileFetcher profileFetcher = ViewModelCImpl.profileFetcher(viewModelCImpl);
              return (T) new RankingViewModel(store, fetchRankingThunk, profileFetcher);
            }
          // The 2FA status thunk is built on ProfileApi alone.
          case 50:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              ProfileApi profileApi = viewModelCImpl.singletonCImpl.profileApiProvider.get();
              TfaStatusThunk tfaStatusThunk = new TfaStatusThunk(profileApi);
              AuthTokenProvider authTokenProvider = singletonCImpl.authTokenProviderProvider.get();
              return (T) new SettingsViewModel(store, tfaStatusThunk, authTokenProvider);
            }
          case 51:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              return (T) new ShareCardViewModel(store);
            }
          case 52:
            {
              Object companion = ShareQrCodeViewModel.Companion;
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
              return (T) new ShareQrCodeViewModel(store, savedStateHandle);
            }
          // Sign-up receives the ContentResolver first, then the store, a new AssetsUploader and
          // the singleton ProfileApi.
          case 53:
            {
              ContentResolver resolver = AppComponent.contentResolver(singletonCImpl);
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              AssetsUploader assetsUploader = ViewModelCImpl.assetsUploader(viewModelCImpl);
              ProfileApi profileApi = singletonCImpl.profileApiProvider.get();
              return (T) new SignUpViewModel(resolver, store, assetsUploader, profileApi);
            }
          // GiftNftThunk is built on NftApi alone, without the store.
          case 54:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SearchApi searchApi = singletonCImpl.searchApiProvider.get();
              NftApi nftApi = viewModelCImpl.singletonCImpl.nftApiProvider.get();
              GiftNftThunk giftNftThunk = new GiftNftThunk(nftApi);
              return (T) new UserPickerForGiftingOwnedNftViewModel(store, searchApi, giftNftThunk);
            }
          case 55:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SearchApi searchApi = singletonCImpl.searchApiProvider.get();
              return (T) new UsersPickerForGiftViewModel(store, searchApi);
            }
          case 56:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              SearchApi searchApi = singletonCImpl.searchApiProvider.get();
              return (T) new UsersPickerForScheduleViewModel(store, searchApi);
            }
          // The transactions and payouts thunks both use ProfileApi and the store. The wallet
          // holder is the singleton from id 43.
          case 57:
            {
              WelneniaStore store = singletonCImpl.appStateStoreProvider.get();
              FetchTransactionsThunk fetchTransactionsThunk = new FetchTransactionsThunk(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.profileApiProvider.get());
              FetchAccountThunk fetchAccountThunk = ViewModelCImpl.fetchAccountThunk(viewModelCImpl);
              AppStateWalletHolder appStateWalletHolder = singletonCImpl.appStateWalletHolderProvider.get();
              FetchNftCreationsThunk fetchNftCreationsThunk = ViewModelCImpl.fetchNftCreationsThunk(viewModelCImpl);
              FetchPayoutsThunk fetchPayoutsThunk = new FetchPayoutsThunk(
                  viewModelCImpl.singletonCImpl.appStateStoreProvider.get(), viewModelCImpl.singletonCImpl.profileApiProvider.get());
              return (T) new WalletViewModel(store, fetchTransactionsThunk, fetchAccountThunk, appStateWalletHolder,
                  fetchNftCreationsThunk, fetchPayoutsThunk);
            }
          // Reached only by an id without a case; the 58 ids assigned in the constructor, 0 to 57,
          // all have cases.
          default:
            {
              int providerId = id;
              throw new AssertionError(providerId);
            }
        }
      }
    }
  }

  /**
   * Each activity gets its own instance, linked to the retained component it was built from. Its
   * ViewModel builders inherit that link.
   */
  public static final class ActivityCImpl extends ActivityC {
    public final AppComponent singletonCImpl;
    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ActivityCImpl(AppComponent singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
      Set<String> viewModelKeys = getViewModelKeys();
      ViewModelCBuilder viewModelCBuilder = new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, viewModelCBuilder);
    }

    @Override
    public final Set<String> getViewModelKeys() {
      String[] remainingKeys = {"com.welnenia.ui.createOrEditFolder.CreateOrEditFolderViewModel",
          "com.welnenia.ui.createPost.CreatePostViewModel",
          "com.welnenia.ui.deletePost.DeletePostViewModel",
          "com.welnenia.ui.editModule.EditModuleViewModel", "com.welnenia.ui.dorneRel.DorneRelViewModel",
          "com.welnenia.ui.editPost.EditPostViewModel",
          "com.welnenia.ui.editProfileAsset.EditProfileAssetViewModel",
          "com.welnenia.ui.editProfile.EditProfileViewModel",
          "com.welnenia.ui.mysteryBox.editTierModule.EditTierModuleViewModel",
          "com.welnenia.ui.emailLogin.EmailLoginViewModel", "com.welnenia.ui.explore.ExploreViewModel",
          "com.welnenia.ui.feed.FeedItemViewModel", "com.welnenia.ui.feed.FeedViewModel",
          "com.welnenia.ui.folderDetails.FolderDetailsViewModel",
          "com.welnenia.ui.pridaNo.PridaNoViewModel",
          "com.welnenia.ui.followersFollowings.FollowsViewModel",
          "com.welnenia.ui.forgotPassword.ForgotPasswordViewModel",
          "com.welnenia.ui.hashtags.listing.HashtagListingViewModel",
          "com.welnenia.ui.hashtags.preview.HashtagPreviewViewModel",
          "com.welnenia.ui.inbox.InboxViewModel", "com.welnenia.ui.briteZa.BriteZaViewModel",
          "com.welnenia.ui.mysteryBox.tier.MysteryBoxTierEditionViewModel",
          "com.welnenia.ui.mysteryBoxTiersList.MysteryBoxTiersListViewModel",
          "com.welnenia.ui.nftEditRepost.NFTEditRepostViewModel",
          "com.welnenia.ui.nftPurchaseSummary.NFTPurchaseSummaryViewModel",
          "com.welnenia.ui.chat.newMessage.NewMessageViewModel",
          "com.welnenia.ui.zennoRex.ZennoRexViewModel",
          "com.welnenia.ui.nftCreationsPreview.NftCreationsPreviewViewModel",
          "com.welnenia.ui.cynoLor.CynoLorViewModel",
          "com.welnenia.ui.nftEditionsListing.NftEditionsListingViewModel",
          "com.welnenia.ui.quateBex.QuateBexViewModel",
          "com.welnenia.ui.nftResell.NftResellViewModel",
          "com.welnenia.ui.nftSettings.NftSettingsViewModel",
          "com.welnenia.ui.nftShare.NftShareViewModel", "com.welnenia.ui.otpCode.OtpCodeViewModel",
          "com.welnenia.ui.preReqsFoldersPicker.PreReqsFoldersPickerViewModel",
          "com.welnenia.ui.preReqs.PreReqsViewModel",
          "com.welnenia.ui.lanvaVikItem.LanvaVikItemViewModel",
          "com.welnenia.ui.profileThumbnail.ProfileThumbnailViewModel",
          "com.welnenia.ui.profile.ProfileViewModel", "com.welnenia.ui.ranking.RankingViewModel",
          "com.welnenia.ui.settings.SettingsViewModel", "com.welnenia.ui.shareCard.ShareCardViewModel",
          "com.welnenia.ui.shareQrCode.ShareQrCodeViewModel", "com.welnenia.ui.signUp.SignUpViewModel",
          "com.welnenia.ui.gift.UserPickerForGiftingOwnedNftViewModel",
          "com.welnenia.ui.usersPickerForGift.UsersPickerForGiftViewModel",
          "com.welnenia.ui.usersPickerForSchedule.UsersPickerForScheduleViewModel",
          "com.welnenia.ui.wallet.WalletViewModel"};
      // Slots 0 to 5 are set directly and slots 6 to 54 are filled from remainingKeys.
      Object[] keys = new Object[55];
      keys[0] = "com.welnenia.model.AppStateViewModel";
      keys[1] = "com.welnenia.ui.navigation.BlankHackViewModel";
      keys[2] = "com.welnenia.ui.chat.ChatViewModel";
      keys[3] = "com.welnenia.ui.clubMembers.ClubMembersViewModel";
      keys[4] = "com.welnenia.ui.comments.CommentsViewModel";
      keys[5] = "com.welnenia.ui.createModule.CreateModuleViewModel";
      // Copies exactly 49 names into slots 6 to 54. If remainingKeys had fewer than 49 entries,
      // this throws IndexOutOfBoundsException; if it had more, the extra names would be dropped.
      System.arraycopy(remainingKeys, 0, keys, 6, 49);
      // ImmutableSet.copyOf silently drops a duplicate name instead of throwing, unlike
      // buildOrThrow on the map.
      return (Set) ImmutableSet.copyOf(keys);
    }

    @Override
    public final void injectMainActivity(MainActivity activity) {
      activity.resourceProvider = singletonCImpl.resourceProviderProvider.get();
      activity.authTokenProvider = singletonCImpl.authTokenProviderProvider.get();
      // The handler and its three fetch helpers are new for each injection. All of them share the
      // singleton store and APIs.
      activity.pushNotificationsHandler = new PushNotificationsHandler(singletonCImpl.appStateStoreProvider.get(),
          new ProfileFetcher(singletonCImpl.appStateStoreProvider.get(), singletonCImpl.profileApiProvider.get()),
          new FetchPostThunk(singletonCImpl.appStateStoreProvider.get(), singletonCImpl.postApiProvider.get()),
          new FetchCommentsThunk(singletonCImpl.appStateStoreProvider.get(), singletonCImpl.commentApiProvider.get()));
      activity.pushTokenHandler = singletonCImpl.pushTokenHandlerProvider.get();
      activity.preferences = singletonCImpl.appPreferencesProvider.get();
      activity.appsFlyerWrapper = singletonCImpl.appsFlyerWrapperProvider.get();
      activity.orderedSetHolder = singletonCImpl.orderedSetHolderProvider.get();
      activity.configContext = singletonCImpl.configContextProvider.get();
      activity.fetchMissingDataService = singletonCImpl.fetchMissingDataServiceProvider.get();
      activity.store = singletonCImpl.appStateStoreProvider.get();
      // Creates the loader eagerly; the instance is not kept here.
      InitialStateLoader initialStateLoader = singletonCImpl.initialStateLoaderProvider.get();
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }
  }

  /**
   * Builds an ActivityRetainedCImpl that refers only to the singleton. The build method creates a
   * new one on each call.
   */
  public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    public final AppComponent singletonCImpl;

    public ActivityRetainedCBuilder(AppComponent singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      return this;
    }

    @Override
    public ActivityRetainedCImpl build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Collects the SavedStateHandle for one ViewModel request, then builds the ViewModelCImpl that
   * owns it.
   */
  public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    public SavedStateHandle savedStateHandle;
    public final AppComponent singletonCImpl;
    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ViewModelCBuilder(AppComponent singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      savedStateHandle = handle;
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      return this;
    }

    @Override
    public ViewModelCImpl build() {
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle);
    }
  }

  /**
   * Builds ActivityCImpl instances linked to the singleton and to one retained component.
   */
  public static final class ActivityCBuilder implements ActivityComponentBuilder {
    public Activity activity;
    public final AppComponent singletonCImpl;
    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ActivityCBuilder(AppComponent singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activityParam) {
      activity = activityParam;
      return this;
    }

    @Override
    public ActivityCImpl build() {
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl);
    }
  }

  /**
   * Builds service components. Every ServiceCImpl it returns refers to the same singleton.
   */
  public static final class ServiceCBuilder implements ServiceComponentBuilder {
    public final AppComponent singletonCImpl;

    public ServiceCBuilder(AppComponent singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(android.app.Service service) {
      return this;
    }

    @Override
    public ServiceCImpl build() {
      return new ServiceCImpl(singletonCImpl);
    }
  }
}
