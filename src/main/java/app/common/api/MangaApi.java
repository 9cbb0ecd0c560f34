package app.common.api;

import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.beans.ConfigBean;
import com.teltavik.manga.base.beans.ListModel;
import com.teltavik.manga.base.billing.SkuTypeBean;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.kotlin.ui.mine.model.PassCardHistoryModel;
import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.AuthorProfile;
import com.teltavik.manga.page.author.model.bean.BookChapterBean;
import com.teltavik.manga.page.author.model.bean.BookChapterListBean;
import com.teltavik.manga.page.author.model.bean.BookGenresBean;
import com.teltavik.manga.page.author.model.bean.BookId;
import com.teltavik.manga.page.author.model.bean.BookTagBean;
import com.teltavik.manga.page.discover.bean.CategoryTagBean;
import com.teltavik.manga.page.discover.bean.ColumnBookInfo;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;
import com.teltavik.manga.page.discover.bean.DiscoverItemV3Bean;
import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.discover.bean.SearchHotV2Bean;
import com.teltavik.manga.page.genres.bean.GenresTagBean;
import com.teltavik.manga.page.h5.bean.FilePathBean;
import com.teltavik.manga.page.library.bean.DailySignTaskInfo;
import com.teltavik.manga.page.library.bean.GuessData;
import com.teltavik.manga.page.library.bean.LibraryData;
import com.teltavik.manga.page.main.datasource.PopBean;
import com.teltavik.manga.page.main.datasource.WelcomeReward;
import com.teltavik.manga.page.main.preferences.PreferenceTagsModel;
import com.teltavik.manga.page.mine.bean.AccountBean;
import com.teltavik.manga.page.mine.bean.AccountCancellationInfo;
import com.teltavik.manga.page.mine.bean.AutoUnlockConfigBean;
import com.teltavik.manga.page.mine.bean.BikiniBottomBean;
import com.teltavik.manga.page.mine.bean.DayCoinsModel;
import com.teltavik.manga.page.mine.bean.InboxEvent;
import com.teltavik.manga.page.mine.bean.IncomeRule;
import com.teltavik.manga.page.mine.bean.MessageBean;
import com.teltavik.manga.page.mine.bean.OrderStateData;
import com.teltavik.manga.page.mine.bean.ProductData;
import com.teltavik.manga.page.mine.bean.ProfileBean;
import com.teltavik.manga.page.mine.bean.PurchaseHistoryBean;
import com.teltavik.manga.page.mine.bean.VIPInfoListModel;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;
import com.teltavik.manga.page.novel.bean.BookDetailCataloguesBean;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.BookProductBean;
import com.teltavik.manga.page.novel.bean.BookRecommendBean;
import com.teltavik.manga.page.novel.bean.BookUnlockBean;
import com.teltavik.manga.page.novel.bean.HomeRecommendData;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;
import com.teltavik.manga.page.novel.bean.PassCard;
import com.teltavik.manga.page.novel.bean.ReadStatisticBean;
import com.teltavik.manga.page.novel.bean.ReadTaskBean;
import com.teltavik.manga.page.novel.bean.RemoveBean;
import com.teltavik.manga.page.novel.bean.UnlockConsume;
import com.teltavik.manga.page.novel.bean.VideoRewardBean;
import com.teltavik.manga.page.novel.bean.ZipUrlBean;
import com.teltavik.manga.page.preferences.PreferenceTagListModels;
import com.teltavik.manga.page.search.bean.SearchBookBean;
import com.teltavik.manga.page.search.bean.SearchHintBean;

import d.k.d.k_2;
import d.k.d.m_2;

import f.a.j_2;

import java.util.List;
import java.util.Map;

import k.c0;

import n.q.a_2;
import n.q.f_2;
import n.q.l_2;
import n.q.o_2;
import n.q.q_2;
import n.q.t;
import n.q.u;

/**
 * Each method maps one relative server path to a call whose result comes back wrapped as j_2.
 * Paths carry no leading slash, so they resolve against whatever base the client from
 * ApiClientFactory is built with. Service prefixes ("nc-user-service", "nc-novel-service",
 * "vendor-service") must match the server routing exactly.
 */
public interface MangaApi {
	/**
	 * Credentials and provider data go in the m_2 body rather than the query string. The result is
	 * the same LoginResultBean shape the email and guest logins return, so callers can share one
	 * handler.
	 */
	@o_2("nc-user-service/account/login/oauth")
	j_2<HttpResponse<LoginResultBean>> loginByOAuth(
			@a_2 m_2 params);
	
	@f_2("nc-novel-service/book/first/recommend")
	j_2<HttpResponse<CommonBeanWrapper<DiscoverItemBean>>> getFirstRecommend();
	
	@f_2("nc-user-service/common/init")
	j_2<HttpResponse<ConfigBean>> init();
	
	@o_2("nc-user-service/activity/exchange/code")
	j_2<HttpResponse<k_2>> exchangeCode(@a_2 m_2 params);
	
	/**
	 * The id is sent as a query parameter, so it must be a plain string the server accepts without
	 * further encoding by the caller.
	 */
	@o_2("nc-novel-service/click/splashWindow")
	j_2<HttpResponse> clickSplashWindow(@t("id") String id);
	
	@f_2("nc-user-service/activity/signPanel")
	j_2<HttpResponse<DailySignTaskInfo>> getSignPanel();
	
	@o_2("nc-user-service/activity/sign")
	j_2<HttpResponse<k_2>> signIn();
	
	/**
	 * Paging uses limit and offset. Here the order is type, limit, offset, while
	 * listAutoUnlockConfigs and listReadHistory take offset before limit, so check the argument
	 * order at each call site.
	 */
	@f_2("nc-user-service/account/list/freePass/record")
	j_2<HttpResponse<List<PassCardHistoryModel>>> listFreePassRecords(@t("type") int type, @t("limit") int limit, @t("offset") int offset);
	
	@f_2("nc-novel-service/categoryTag/list")
	j_2<HttpResponse<CommonBeanWrapper<DiscoverItemBean>>> listCategoryTags(@t("cid") int cid, @t("type") int type,
	                                                                        @t("limit") int limit, @t("offset") int offset);
	
	@o_2("nc-user-service/activity/fiveStarDone")
	j_2<HttpResponse<AddBookshelf>> reportFiveStarDone();
	
	/**
	 * switchOn is passed as an int, not a boolean, so callers must send the numeric value the
	 * server expects.
	 */
	@f_2("nc-novel-service/book/chapter/unlock/switch")
	j_2<HttpResponse> switchChapterUnlock(@t("bookId") int bookId, @t("switchOn") int switchOn);
	
	/**
	 * Offset comes before limit here, unlike listFreePassRecords.
	 */
	@f_2("nc-novel-service/book/chapter/unlock/config")
	j_2<HttpResponse<CommonBeanWrapper<AutoUnlockConfigBean>>> listAutoUnlockConfigs(@t("offset") int offset, @t("limit") int limit);
	
	@o_2("nc-user-service/account/email/password")
	j_2<HttpResponse<LoginResultBean>> resetEmailPassword(@a_2 m_2 params);
	
	//account
	@f_2("nc-user-service/account/profile")
	j_2<HttpResponse<AccountBean>> getAccountProfile();

	@f_2("nc-user-service/pay/coinVipAward")
	j_2<HttpResponse<DayCoinsModel>> getCoinVipAward();
	
	@f_2("nc-user-service/account/email/captcha")
	j_2<HttpResponse> sendEmailCaptcha(@t("email") String email);
	
	@o_2("nc-user-service/account/email/register")
	j_2<HttpResponse<LoginResultBean>> registerByEmail(@a_2 m_2 params);
	
	@o_2("nc-user-service/account/email/login")
	j_2<HttpResponse<LoginResultBean>> loginByEmail(@a_2 m_2 params);

	/**
	 * The thirdPartyPayment flag is an int, so the product list can differ by the value passed.
	 */
	@f_2("nc-user-service/account/product")
	j_2<HttpResponse<ProductData>> getAccountProducts(@t("thirdPartyPayment") int thirdPartyPayment);

	@f_2("nc-user-service/account/read/product")
	j_2<HttpResponse<BookProductBean>> getReadProduct();
	
	@f_2("nc-novel-service/book/library/recommend")
	j_2<HttpResponse<GuessData>> getLibraryRecommend(
			@t("type") int type);
	
	@f_2("nc-novel-service/book/catalogues")
	j_2<HttpResponse<BookDetailCataloguesBean>> getBookCatalogues(@t("bookId") int bookId);
	
	//book library
	@f_2("nc-novel-service//bookshelf/index")
	j_2<HttpResponse<LibraryData>> getBookshelfIndex();

	@f_2("nc-novel-service/bookshelf/continue/recommend")
	j_2<HttpResponse<HomeRecommendData>> getContinueRecommend();

	/**
	 * bookId is a String here, while most book calls take an int. Callers must format the id to
	 * match each endpoint.
	 */
	@f_2("nc-novel-service/book/quit/recommend")
	j_2<HttpResponse<List<BookRecommendBean>>> getQuitRecommend(@t("bookId") String bookId);

	
	@f_2("nc-novel-service/search/book")
	j_2<HttpResponse<CommonBeanWrapper<SearchBookBean>>> searchBooks(
			@t("keyword") String keyword,
			@t("type") int type,
			@t("limit") int limit,
			@t("offset") int offset);
	
	@f_2("nc-novel-service/search/recommend")
	j_2<HttpResponse<SearchHotV2Bean>> getSearchRecommend();
	
	@f_2("nc-novel-service/search/V2/hot")
	j_2<HttpResponse<SearchHotV2Bean>> getHotSearchV2();
	
	@f_2("nc-novel-service/search/book/hint")
	j_2<HttpResponse<CommonBeanWrapper<SearchHintBean>>> getSearchHints(@t("keyword") String keyword);

	
	/**
	 * The unlock request goes in the body. The response is a list of ZipUrlBean, the same type
	 * downloadBook returns for a single item.
	 */
	@o_2("nc-novel-service/book/batchUnlock")
	j_2<HttpResponse<List<ZipUrlBean>>> batchUnlockBooks(
			@a_2 m_2 params);
	
	/**
	 * startChapterIndex picks where the batch cost is counted from, so the returned consume list
	 * depends on it.
	 */
	@f_2("nc-novel-service/book/batchUnlockConsume")
	j_2<HttpResponse<List<UnlockConsume>>> getBatchUnlockConsume(@t("bookId") int bookId, @t("startChapterIndex") int startChapterIndex);

	@f_2("nc-novel-service/book/batchUnlockButton")
	j_2<HttpResponse<BatchUnlockButton>> getBatchUnlockButton(@t("bookId") int bookId);

	@f_2("nc-novel-service/book/chapter/unlock/info")
	j_2<HttpResponse<BookUnlockBean>> getUnlockInfo(@t("bookId") int bookId);
	
	@f_2("nc-novel-service/book/download")
	j_2<HttpResponse<ZipUrlBean>> downloadBook(
			@t("bookId") int id, @t("chapter") int chapter);

	/**
	 * Both detail calls take bookId as a String. getBookDetailList returns a list for that one
	 * query value.
	 */
	@f_2("nc-novel-service/book/detail")
	j_2<HttpResponse<BookDetailsBean>> getBookDetail(@t("bookId") String bookId);
	
	@f_2("nc-novel-service/book/detailList")
	j_2<HttpResponse<List<BookDetailsBean>>> getBookDetailList(@t("bookId") String bookId);

	@f_2("nc-novel-service/author/book/detail")
	j_2<HttpResponse<AuthorBook.ItemsBean>> getAuthorBookDetail(
			@t("bookId") int bookId);

	@f_2("nc-novel-service/discover/V3/after/recommend")
	j_2<HttpResponse<LastReadRecommend>> getAfterReadRecommend(
			@t("bookId") int bookId);

	@f_2("nc-novel-service/discover/V3/pass/card/recommend")
	j_2<HttpResponse<LastReadRecommend>> getPassCardRecommend(
			@t("bookId") String bookId);

	/**
	 * Query parameters come from the map as given. Null keys or values are handed straight to the
	 * client.
	 */
	@f_2("nc-novel-service/discover/V3/column/detail")
	j_2<HttpResponse<ColumnBookInfo>> getColumnDetail(
			@u() Map<String, String> params);
	/**
	 * The page is chosen by homePageCode. The Java parameter name differs from the query name.
	 */
	@f_2("nc-novel-service/discover/V3/index")
	j_2<HttpResponse<DiscoverModel>> getDiscoverIndex(@t("homePageCode") String code);
	@f_2("nc-user-service/account/freePass/count")
	j_2<HttpResponse<PassCard>> getFreePassCount(
			@t("bookId") int bookId);

	@f_2("nc-user-service/account/accountCancellation")
	j_2<HttpResponse> getAccountCancellation();

	@f_2("nc-user-service/account/get/accountCancellation/info")
	j_2<HttpResponse<AccountCancellationInfo>> getAccountCancellationInfo();

	/**
	 * bookId goes in the query even though the other calls at this prefix send a body.
	 */
	@o_2("nc-novel-service/book/user/can/use/bonus/unlock")
	j_2<HttpResponse<Boolean>> canUseBonusUnlock(@t("bookId") int bookId);
	
	//Discover
	@f_2("nc-novel-service/book/category/list")
	j_2<HttpResponse<List<BookGenresBean>>> listBookCategories();

	/**
	 * All query parameters come from the map. The result type differs from listCategoryTags, which
	 * uses a nearby path.
	 */
	@f_2("nc-novel-service/categoryTag/list/category")
	j_2<HttpResponse<DiscoverItemV3Bean>> listCategories(@u() Map<String, String> params);

	@f_2("nc-user-service/pay/getProductId")
	j_2<HttpResponse<List<SkuTypeBean>>> getProductIds(
			@t("paymentType") int paymentType);
	
	//special discover
	@f_2("nc-novel-service/discover/banner")
	j_2<HttpResponse<List<DiscoverBannerBean>>> getDiscoverBanners();
	
	@o_2("nc-novel-service/click/banner")
	j_2<HttpResponse> clickBanner(@t("id") String id);
	
	//author
	@f_2("nc-user-service/author/profile")
	j_2<HttpResponse<AuthorProfile>> getAuthorProfile();

	@f_2("nc-user-service/author/getVerifyEmail")
	j_2<HttpResponse<Boolean>> getAuthorVerifyEmail();
	
	/**
	 * The raw m_2 result is returned, unlike getAuthorVerifyEmail, which returns a Boolean.
	 */
	@f_2("nc-user-service/account/getVerifyEmail")
	j_2<HttpResponse<m_2>> getAccountVerifyEmail();

	@o_2("nc-user-service/author/register")
	j_2<HttpResponse> registerAuthor(
			@a_2 m_2 params);

	@o_2("nc-user-service/author/update")
	j_2<HttpResponse> updateAuthor(
			@a_2 m_2 params);

	@f_2("nc-novel-service/author/book/list")
	j_2<HttpResponse<AuthorBook>> listAuthorBooks(
			@t("limit") int limit,
			@t("offset") int offset
	);

	@o_2("nc-novel-service/author/book/add")
	j_2<HttpResponse<BookId>> addAuthorBook(
			@a_2 m_2 params);

	@o_2("nc-novel-service/author/book/delete")
	j_2<HttpResponse> deleteAuthorBook(@a_2 m_2 params);

	@o_2("nc-novel-service/author/book/update")
	j_2<HttpResponse> updateAuthorBook(
			@a_2 m_2 params);

	@o_2("nc-novel-service/chapter/delete")
	j_2<HttpResponse<Boolean>> deleteChapter(
			@a_2 m_2 params);

	@o_2("nc-novel-service/chapter/update")
	j_2<HttpResponse<Boolean>> updateChapter(
			@a_2 m_2 params);

	@f_2("nc-novel-service/chapter/get")
	j_2<HttpResponse<BookChapterListBean>> getChapters(
			@t("bookId") int bookId);

	@f_2("nc-novel-service/book/tags/list")
	j_2<HttpResponse<List<BookTagBean>>> listBookTags();

	/**
	 * A chapter is addressed by both bookId and its own id, and both are required query values.
	 */
	@f_2("nc-novel-service/chapter/getContent")
	j_2<HttpResponse<BookChapterBean>> getChapterContent(
			@t("bookId") int bookId,
			@t("id") int id);
	
	@f_2("nc-novel-service/author/book/incomeRule")
	j_2<HttpResponse<IncomeRule>> getIncomeRule();

	//discover
	@f_2("nc-novel-service/categoryTag/listAllTag")
	j_2<HttpResponse<CommonBeanWrapper<PreferenceTagsModel>>> listAllTags();

	@f_2("nc-user-service/account/get/preference")
	j_2<HttpResponse<PreferenceTagListModels>> getPreference();

	/**
	 * The preferences object is sent as the whole body, in the same model type getPreference
	 * returns.
	 */
	@o_2("nc-user-service/account/set/preference")
	j_2<HttpResponse> setPreference(@a_2 PreferenceTagListModels preference);
	
	@o_2("nc-novel-service/click/categoryTag")
	j_2<HttpResponse> clickCategoryTag(@t("cid") String cid, @t("type") int type);
	
	@o_2("nc-user-service/account/login/notify")
	j_2<HttpResponse<WelcomeReward>> getLoginNotify();
	
	/**
	 * This path is also used by getCategoryTagIndex, parsed as GenresTagBean. The method names and
	 * bean types are swapped against each other, so pick the method by the bean a caller needs.
	 */
	@f_2("nc-novel-service/categoryTag/index")
	j_2<HttpResponse<CommonBeanWrapper<CategoryTagBean>>> getGenresTagIndex();

	@f_2("nc-novel-service/categoryTag/index")
	j_2<HttpResponse<CommonBeanWrapper<GenresTagBean>>> getCategoryTagIndex();
	
	/**
	 * The chapter query value comes from chapterIndex. The same three parameters are also used by
	 * the two video ad calls, so keep them matching across all three.
	 */
	@o_2("nc-novel-service/book/unlock")
	j_2<HttpResponse<k_2>> unlockBook(@t("bookId") int bookId,
	                                  @t("chapter") int chapterIndex, @t("type") int type);

	/**
	 * startVideoAd and finishVideoAd take identical bookId, chapter and type values, so callers
	 * must pass the same triple to both.
	 */
	@f_2("nc-user-service/ad/video/start")
	j_2<HttpResponse<k_2>> startVideoAd(@t("bookId") int bookId,
	                                    @t("chapter") int chapterIndex, @t("type") int type);

	@f_2("nc-user-service/ad/video/finish")
	j_2<HttpResponse<VideoRewardBean>> finishVideoAd(@t("bookId") int bookId,
	                                                 @t("chapter") int chapterIndex,
	                                                 @t("type") int type);

	@o_2("nc-novel-service/bookshelf/add")
	j_2<HttpResponse<AddBookshelf>> addToBookshelf(@a_2 m_2 params);

	/**
	 * The result is a nested HttpResponse, so the payload is itself a response wrapper.
	 */
	@o_2("nc-novel-service/bookshelf/del")
	j_2<HttpResponse<HttpResponse>> removeFromBookshelf(
			@a_2 RemoveBean removeBean);
	
	@o_2("nc-novel-service/bookshelf/read/history/upload")
	j_2<HttpResponse<HttpResponse>> uploadReadHistory(@a_2 m_2 params);
	
	@o_2("nc-novel-service/bookshelf/read/history/del")
	j_2<HttpResponse> deleteReadHistory(@a_2 m_2 params);
	
	@o_2("nc-novel-service/bookshelf/read/history/clear")
	j_2<HttpResponse> clearReadHistory();
	
	@f_2("nc-user-service/activity/read/task/list")
	j_2<HttpResponse<CommonBeanWrapper<ReadTaskBean>>> listReadTasks();

	@f_2("nc-user-service/activity/read/statistic")
	j_2<HttpResponse<ReadStatisticBean>> getReadStatistic();

	@f_2("nc-novel-service/bookshelf/read/history")
	j_2<HttpResponse<CommonBeanWrapper<ReadHistoryBean>>> listReadHistory(
			@t("offset") int offset, @t("limit") int limit);
	
	@o_2("nc-user-service/activity/read/task/done")
	j_2<HttpResponse<HttpResponse>> completeReadTask(@a_2 m_2 params);
	
	@f_2("nc-user-service/activity/oper/event/list")
	j_2<HttpResponse<ListModel<InboxEvent>>> listInboxEvents(@t("limit") int limit,
	                                                         @t("offset") int offset);
	@o_2("nc-user-service/statistics/insert")
	j_2<HttpResponse> insertStatistics(@a_2 m_2 params);
	
	@f_2("nc-user-service/activity/getPopWindow")
	j_2<HttpResponse<PopBean>> getPopWindow(@t("navCode") int code);

	/**
	 * The upload is sent as a multipart part via l_2 and q_2, so the argument must be a built
	 * c0.b_2 part, not raw bytes.
	 */
	@l_2
	@o_2("vendor-service/storage/upload/ncImg")
	j_2<HttpResponse<FilePathBean>> uploadImage(
			@q_2 c0.b_2 multipartBody);

	@f_2("nc-user-service/account/profile")
	j_2<HttpResponse<ProfileBean>> getProfile();
	/**
	 * 重新设置用户辅助资料
	 */
	@o_2("nc-user-service/account/profile/update")
	j_2<HttpResponse> updateProfile(
			@a_2 m_2 params);


	@o_2("nc-user-service/feedback/bookDetail")
	j_2<HttpResponse> submitBookDetailFeedback(@a_2 m_2 params);

	//notification
	@f_2("nc-user-service/notify/list")
	j_2<HttpResponse<CommonBeanWrapper<MessageBean>>> listNotifications(
			@t("pushMessageType") int pushMessageType, @t("timeStamp") long timeStamp,
			@t("limit") int limit, @t("offset") int offset);
	
	//payment
	@f_2("nc-user-service/pay/getOrder")
	j_2<HttpResponse> getOrder(@t("chargeType") int chargeType,
	                           @t("productType") int productType,
	                           @t("vo") String vo,
	                           @t("paymentType") int paymentType,
	                           @t("bikiniBottomType") int bikiniBottomType);
	
	@o_2("nc-user-service/pay/logUpload/V2")
	j_2<HttpResponse> uploadPayLog(
			@a_2 m_2 params);
	
	@o_2("nc-user-service/account/guest/login")
	j_2<HttpResponse<LoginResultBean>> guestLogin();

	@o_2("nc-user-service/activity/turnOnNotifyDone")
	j_2<HttpResponse<AddBookshelf>> reportTurnOnNotifyDone();

	@o_2("nc-user-service/pay/googlePay")
	j_2<HttpResponse> submitGooglePay(
			@a_2 m_2 params);
	
	@o_2("nc-user-service/pay/patrick/V2/verify")
	j_2<HttpResponse<Boolean>> verifyPatrickPay(@a_2 m_2 params);
	
	/**
	 * This is the only method whose result is not wrapped in HttpResponse. OrderStateData is
	 * parsed directly from the response.
	 */
	@f_2("nc-user-service/pay/orderState")
	j_2<OrderStateData>
	getOrderState(@t("orderNo") String orderNo);

	/**
	 * Both createPayUrl calls return the URL as a bare String payload inside HttpResponse.
	 */
	@o_2("nc-user-service/pay/patrick/V2/createPayUrl")
	j_2<HttpResponse<String>> createPatrickPayUrl(@a_2 m_2 params);

	@o_2("nc-user-service/pay/spongeBob/V2/createPayUrl")
	j_2<HttpResponse<String>> createSpongeBobPayUrl(@a_2 m_2 params);
	
	//vip product
	@f_2("nc-user-service/account/vip/product")
	j_2<HttpResponse<CommonBeanWrapper<VIPInfoListModel>>> listVipProducts();
	//购买记录
	@f_2("nc-user-service/account/membership/record")
	j_2<HttpResponse<CommonBeanWrapper<PurchaseHistoryBean>>> listMembershipRecords(@t("offset") int offset,
	                                                                                 @t("limit") int limit);
	
	@f_2("nc-user-service/pay/showBikiniBottom")
	j_2<HttpResponse<BikiniBottomBean>> getBikiniBottom();
	
	
	@o_2("nc-user-service/feedback/submit")
	j_2<HttpResponse> submitFeedback(@a_2 m_2 params);
	
	@o_2("nc-user-service/feedback/cancel")
	j_2<HttpResponse> cancelFeedback(@a_2 m_2 params);
}
