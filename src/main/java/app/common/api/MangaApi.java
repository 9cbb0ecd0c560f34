/*
 * Declares the Retrofit service interface that ApiManager turns into a proxy, with each path under
 * nc-user-service, nc-novel-service or vendor-service. GET calls send their arguments as query
 * parameters. Most POST calls take a JsonObject body built by the caller; a few take a typed model
 * or a multipart part, and some carry only query values or nothing at all. Every result except
 * getOrderState's is decoded inside the HttpResponse envelope, and where that envelope is raw the
 * caller gets no typed payload. The interface keeps no state; each method is an independent
 * request.
 */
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

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Each method maps one relative server path to a call whose result comes back wrapped as Observable.
 * Paths carry no leading slash, so they resolve against whatever base the client from
 * ApiClientFactory is built with. Service prefixes ("nc-user-service", "nc-novel-service",
 * "vendor-service") must match the server routing exactly.
 */
public interface MangaApi {
	/**
	 * Credentials and provider data go in the JsonObject body rather than the query string. The result is
	 * the same LoginResultBean shape the email and guest logins return, so callers can share one
	 * handler.
	 */
	@POST("nc-user-service/account/login/oauth")
	Observable<HttpResponse<LoginResultBean>> loginByOAuth(
			@Body JsonObject params);
	
	/**
	 * Takes no arguments and decodes into a CommonBeanWrapper of DiscoverItemBean, the same shape
	 * getClassifyBooks returns.
	 */
	@GET("nc-novel-service/book/first/recommend")
	Observable<HttpResponse<CommonBeanWrapper<DiscoverItemBean>>> getFirstRecommend();
	
	@GET("nc-user-service/common/init")
	Observable<HttpResponse<ConfigBean>> init();
	
	/**
	 * The payload stays a raw JsonElement, so the caller must read any fields out of it directly.
	 */
	@POST("nc-user-service/activity/exchange/code")
	Observable<HttpResponse<JsonElement>> redeemCode(@Body JsonObject params);
	
	/**
	 * A POST whose id travels only in the query string, with no body; clickSplashWindow("7")
	 * requests click/splashWindow?id=7, and a null id drops the parameter from the URL.
	 */
	@POST("nc-novel-service/click/splashWindow")
	Observable<HttpResponse> clickSplashWindow(@Query("id") String id);
	
	@GET("nc-user-service/activity/signPanel")
	Observable<HttpResponse<DailySignTaskInfo>> getSignPanel();
	
	/**
	 * Takes no arguments and returns a raw JsonElement; the panel state shown beside it comes
	 * separately from getSignPanel as DailySignTaskInfo.
	 */
	@POST("nc-user-service/activity/sign")
	Observable<HttpResponse<JsonElement>> signIn();
	
	/**
	 * Paging uses limit and offset. Here the order is type, limit, offset, while
	 * getAutoUnlockList and listReadHistory take offset before limit, so check the argument
	 * order at each call site.
	 */
	@GET("nc-user-service/account/list/freePass/record")
	Observable<HttpResponse<List<PassCardHistoryModel>>> listFreePassRecords(@Query("type") int type, @Query("limit") int limit, @Query("offset") int offset);
	
	/**
	 * Query values are appended in declaration order, so getClassifyBooks(3, 1, 20, 40) requests
	 * categoryTag/list?cid=3&type=1&limit=20&offset=40.
	 */
	@GET("nc-novel-service/categoryTag/list")
	Observable<HttpResponse<CommonBeanWrapper<DiscoverItemBean>>> getClassifyBooks(@Query("cid") int cid, @Query("type") int type,
	                                                                        @Query("limit") int limit, @Query("offset") int offset);
	
	/**
	 * Decoded into AddBookshelf, the same type addBookshelf and reportTurnOnNotifyDone return, so
	 * one result handler can serve all three.
	 */
	@POST("nc-user-service/activity/fiveStarDone")
	Observable<HttpResponse<AddBookshelf>> reportFiveStarDone();
	
	/**
	 * A GET that sends bookId and switchOn as integer query values and returns a raw HttpResponse
	 * with no typed payload.
	 */
	@GET("nc-novel-service/book/chapter/unlock/switch")
	Observable<HttpResponse> switchAutoUnlock(@Query("bookId") int bookId, @Query("switchOn") int switchOn);
	
	/**
	 * Items arrive in a CommonBeanWrapper of AutoUnlockConfigBean, the wrapper most paged lists in
	 * this interface use.
	 */
	@GET("nc-novel-service/book/chapter/unlock/config")
	Observable<HttpResponse<CommonBeanWrapper<AutoUnlockConfigBean>>> getAutoUnlockList(@Query("offset") int offset, @Query("limit") int limit);
	
	/**
	 * Returns LoginResultBean like the login and register calls, so its result can go through the
	 * same handler as a login result.
	 */
	@POST("nc-user-service/account/email/password")
	Observable<HttpResponse<LoginResultBean>> resetEmailPassword(@Body JsonObject params);
	
	//account
	@GET("nc-user-service/account/profile")
	Observable<HttpResponse<AccountBean>> getAccountProfile();

	@GET("nc-user-service/pay/coinVipAward")
	Observable<HttpResponse<DayCoinsModel>> getDayCoins();
	
	/**
	 * The address is sent in the query of a GET rather than in a body; a null email omits the
	 * parameter entirely.
	 */
	@GET("nc-user-service/account/email/captcha")
	Observable<HttpResponse> sendEmailCaptcha(@Query("email") String email);
	
	@POST("nc-user-service/account/email/register")
	Observable<HttpResponse<LoginResultBean>> registerByEmail(@Body JsonObject params);
	
	@POST("nc-user-service/account/email/login")
	Observable<HttpResponse<LoginResultBean>> loginByEmail(@Body JsonObject params);

	/**
	 * thirdPartyPayment goes out as an int query value, and the products come back in one
	 * ProductData object.
	 */
	@GET("nc-user-service/account/product")
	Observable<HttpResponse<ProductData>> getAccountProducts(@Query("thirdPartyPayment") int thirdPartyPayment);

	@GET("nc-user-service/account/read/product")
	Observable<HttpResponse<BookProductBean>> getBookProduct();
	
	/**
	 * type is the only input; the reply is a single GuessData object rather than a wrapped list.
	 */
	@GET("nc-novel-service/book/library/recommend")
	Observable<HttpResponse<GuessData>> getGuessBooks(
			@Query("type") int type);
	
	/**
	 * bookId is an int here, while getRecommendBooks and the detail calls take a String; both
	 * render the same query text, e.g. 42 and "42" each give bookId=42.
	 */
	@GET("nc-novel-service/book/catalogues")
	Observable<HttpResponse<BookDetailCataloguesBean>> getBookCatalogues(@Query("bookId") int bookId);
	
	//book library
	@GET("nc-novel-service//bookshelf/index")
	Observable<HttpResponse<LibraryData>> getBookshelfIndex();

	@GET("nc-novel-service/bookshelf/continue/recommend")
	Observable<HttpResponse<HomeRecommendData>> getHomeRecommend();

	/**
	 * Returns a bare List of BookRecommendBean inside HttpResponse, not a CommonBeanWrapper as the
	 * search calls do.
	 */
	@GET("nc-novel-service/book/quit/recommend")
	Observable<HttpResponse<List<BookRecommendBean>>> getRecommendBooks(@Query("bookId") String bookId);

	
	/**
	 * searchBooks("cat", 0, 20, 0) requests search/book?keyword=cat&type=0&limit=20&offset=0;
	 * Retrofit URL-encodes the keyword, so callers pass spaces and symbols unescaped.
	 */
	@GET("nc-novel-service/search/book")
	Observable<HttpResponse<CommonBeanWrapper<SearchBookBean>>> searchBooks(
			@Query("keyword") String keyword,
			@Query("type") int type,
			@Query("limit") int limit,
			@Query("offset") int offset);
	
	/**
	 * getSearchRecommend and getHotSearchV2 both decode to SearchHotV2Bean, so the same handling
	 * code applies to either reply.
	 */
	@GET("nc-novel-service/search/recommend")
	Observable<HttpResponse<SearchHotV2Bean>> getSearchRecommend();
	
	@GET("nc-novel-service/search/V2/hot")
	Observable<HttpResponse<SearchHotV2Bean>> getHotSearchV2();
	
	/**
	 * Called with one keyword at a time; a null keyword omits the parameter instead of sending an
	 * empty value.
	 */
	@GET("nc-novel-service/search/book/hint")
	Observable<HttpResponse<CommonBeanWrapper<SearchHintBean>>> getSearchHints(@Query("keyword") String keyword);

	
	/**
	 * Returns a list of ZipUrlBean, the element type downloadBook returns singly.
	 */
	@POST("nc-novel-service/book/batchUnlock")
	Observable<HttpResponse<List<ZipUrlBean>>> unlockChapters(
			@Body JsonObject params);
	
	/**
	 * getBatchUnlockList(12, 5) requests book/batchUnlockConsume?bookId=12&startChapterIndex=5 and
	 * gets a List of UnlockConsume back.
	 */
	@GET("nc-novel-service/book/batchUnlockConsume")
	Observable<HttpResponse<List<UnlockConsume>>> getBatchUnlockList(@Query("bookId") int bookId, @Query("startChapterIndex") int startChapterIndex);

	@GET("nc-novel-service/book/batchUnlockButton")
	Observable<HttpResponse<BatchUnlockButton>> getBatchUnlockButton(@Query("bookId") int bookId);

	@GET("nc-novel-service/book/chapter/unlock/info")
	Observable<HttpResponse<BookUnlockBean>> getBookUnlock(@Query("bookId") int bookId);
	
	/**
	 * The Java parameter id is sent under the query name bookId, so downloadBook(12, 3) requests
	 * book/download?bookId=12&chapter=3.
	 */
	@GET("nc-novel-service/book/download")
	Observable<HttpResponse<ZipUrlBean>> downloadBook(
			@Query("bookId") int id, @Query("chapter") int chapter);

	/**
	 * Both detail calls take bookId as a String. getBookDetails returns a list for that one
	 * query value.
	 */
	@GET("nc-novel-service/book/detail")
	Observable<HttpResponse<BookDetailsBean>> getBookDetail(@Query("bookId") String bookId);
	
	@GET("nc-novel-service/book/detailList")
	Observable<HttpResponse<List<BookDetailsBean>>> getBookDetails(@Query("bookId") String bookId);

	/**
	 * Only the response code is read: 5003006 means the book has been taken off the shelf. bookId
	 * is a String, as in the two detail calls above.
	 */
	@GET("nc-novel-service/book/status")
	Observable<HttpResponse> checkBookStatus(@Query("bookId") String bookId);

	/**
	 * Decoded as the nested AuthorBook.ItemsBean type, not as the top-level AuthorBook that
	 * getAuthorBooks returns.
	 */
	@GET("nc-novel-service/author/book/detail")
	Observable<HttpResponse<AuthorBook.ItemsBean>> getAuthorBookDetail(
			@Query("bookId") int bookId);

	@GET("nc-novel-service/discover/V3/after/recommend")
	Observable<HttpResponse<LastReadRecommend>> getLastReadRecommend(
			@Query("bookId") int bookId);

	/**
	 * Same LastReadRecommend result as getLastReadRecommend, but this path takes bookId as a
	 * String instead of an int.
	 */
	@GET("nc-novel-service/discover/V3/pass/card/recommend")
	Observable<HttpResponse<LastReadRecommend>> getNotFoundRecommend(
			@Query("bookId") String bookId);

	/**
	 * Each map entry becomes one query parameter; Retrofit rejects a null key or null value in the
	 * map with IllegalArgumentException when the request is built.
	 */
	@GET("nc-novel-service/discover/V3/column/detail")
	Observable<HttpResponse<ColumnBookInfo>> getDiscoverList(
			@QueryMap Map<String, String> params);
	/**
	 * The Java argument code is sent under the query name homePageCode.
	 */
	@GET("nc-novel-service/discover/V3/index")
	Observable<HttpResponse<DiscoverModel>> getDiscoverIndex(@Query("homePageCode") String code);
	@GET("nc-user-service/account/freePass/count")
	Observable<HttpResponse<PassCard>> getFreePassCard(
			@Query("bookId") int bookId);

	/**
	 * A GET with no arguments; the raw HttpResponse reply has no typed payload, so only its
	 * envelope tells the caller the outcome.
	 */
	@GET("nc-user-service/account/accountCancellation")
	Observable<HttpResponse> deleteAccount();

	/**
	 * Named getUserInfo, but reads the account/get/accountCancellation/info path into
	 * AccountCancellationInfo.
	 */
	@GET("nc-user-service/account/get/accountCancellation/info")
	Observable<HttpResponse<AccountCancellationInfo>> getUserInfo();

	/**
	 * A POST carrying bookId only in the query string, with no body; its payload decodes to a
	 * Boolean.
	 */
	@POST("nc-novel-service/book/user/can/use/bonus/unlock")
	Observable<HttpResponse<Boolean>> getBonusUnlockState(@Query("bookId") int bookId);
	
	//Discover
	@GET("nc-novel-service/book/category/list")
	Observable<HttpResponse<List<BookGenresBean>>> getBookGenres();

	/**
	 * All query parameters come from the map. The result type differs from getClassifyBooks, which
	 * uses a nearby path.
	 */
	@GET("nc-novel-service/categoryTag/list/category")
	Observable<HttpResponse<DiscoverItemV3Bean>> listCategories(@QueryMap Map<String, String> params);

	/**
	 * paymentType uses the same query name as in createOrder; the reply is a list of SkuTypeBean.
	 */
	@GET("nc-user-service/pay/getProductId")
	Observable<HttpResponse<List<SkuTypeBean>>> getProductIds(
			@Query("paymentType") int paymentType);
	
	//special discover
	@GET("nc-novel-service/discover/banner")
	Observable<HttpResponse<List<DiscoverBannerBean>>> getBanners();
	
	/**
	 * Same shape as clickSplashWindow: a POST with id in the query, no body and an untyped reply.
	 */
	@POST("nc-novel-service/click/banner")
	Observable<HttpResponse> clickBanner(@Query("id") String id);
	
	//author
	@GET("nc-user-service/author/profile")
	Observable<HttpResponse<AuthorProfile>> getAuthorProfile();

	@GET("nc-user-service/author/getVerifyEmail")
	Observable<HttpResponse<Boolean>> sendVerifyEmail();
	
	/**
	 * The raw JsonObject result is returned, unlike sendVerifyEmail, which returns a Boolean.
	 */
	@GET("nc-user-service/account/getVerifyEmail")
	Observable<HttpResponse<JsonObject>> getAccountVerifyEmail();

	/**
	 * registerAuthor and updateAuthorInfo both take a JsonObject body and return an untyped
	 * HttpResponse.
	 */
	@POST("nc-user-service/author/register")
	Observable<HttpResponse> registerAuthor(
			@Body JsonObject params);

	@POST("nc-user-service/author/update")
	Observable<HttpResponse> updateAuthorInfo(
			@Body JsonObject params);

	/**
	 * Takes limit before offset, the order getClassifyBooks uses and the reverse of
	 * getAutoUnlockList.
	 */
	@GET("nc-novel-service/author/book/list")
	Observable<HttpResponse<AuthorBook>> getAuthorBooks(
			@Query("limit") int limit,
			@Query("offset") int offset
	);

	/**
	 * The only author-book write here with a typed reply, a BookId; updateBook and deleteBook
	 * return untyped responses.
	 */
	@POST("nc-novel-service/author/book/add")
	Observable<HttpResponse<BookId>> saveBook(
			@Body JsonObject params);

	@POST("nc-novel-service/author/book/delete")
	Observable<HttpResponse> deleteBook(@Body JsonObject params);

	@POST("nc-novel-service/author/book/update")
	Observable<HttpResponse> updateBook(
			@Body JsonObject params);

	/**
	 * deleteChapter and saveChapter both return a Boolean payload, unlike the book writes above,
	 * which return none.
	 */
	@POST("nc-novel-service/chapter/delete")
	Observable<HttpResponse<Boolean>> deleteChapter(
			@Body JsonObject params);

	@POST("nc-novel-service/chapter/update")
	Observable<HttpResponse<Boolean>> saveChapter(
			@Body JsonObject params);

	@GET("nc-novel-service/chapter/get")
	Observable<HttpResponse<BookChapterListBean>> getBookChapters(
			@Query("bookId") int bookId);

	@GET("nc-novel-service/book/tags/list")
	Observable<HttpResponse<List<BookTagBean>>> getBookTags();

	/**
	 * Selects one chapter by bookId plus the id query value, e.g. getChapterDetail(12, 301) sends
	 * bookId=12&id=301.
	 */
	@GET("nc-novel-service/chapter/getContent")
	Observable<HttpResponse<BookChapterBean>> getChapterDetail(
			@Query("bookId") int bookId,
			@Query("id") int id);
	
	@GET("nc-novel-service/author/book/incomeRule")
	Observable<HttpResponse<IncomeRule>> getIncomeRule();

	//discover
	@GET("nc-novel-service/categoryTag/listAllTag")
	Observable<HttpResponse<CommonBeanWrapper<PreferenceTagsModel>>> getPreferenceTags();

	@GET("nc-user-service/account/get/preference")
	Observable<HttpResponse<PreferenceTagListModels>> getUserPreferenceTags();

	/**
	 * The preferences object is sent as the whole body, in the same model type getUserPreferenceTags
	 * returns.
	 */
	@POST("nc-user-service/account/set/preference")
	Observable<HttpResponse> savePreferenceTags(@Body PreferenceTagListModels preference);
	
	/**
	 * cid is a String here but an int in getClassifyBooks; the call is a POST with query values
	 * only and no body.
	 */
	@POST("nc-novel-service/click/categoryTag")
	Observable<HttpResponse> clickCategoryTag(@Query("cid") String cid, @Query("type") int type);
	
	/**
	 * A POST with no arguments whose payload decodes to WelcomeReward.
	 */
	@POST("nc-user-service/account/login/notify")
	Observable<HttpResponse<WelcomeReward>> getWelcomeReward();
	
	/**
	 * getCategoryTagList and getCategoryTagIndex request the same categoryTag/index path but
	 * decode its items into different types, CategoryTagBean and GenresTagBean.
	 */
	@GET("nc-novel-service/categoryTag/index")
	Observable<HttpResponse<CommonBeanWrapper<CategoryTagBean>>> getCategoryTagList();

	/**
	 * Because the path is shared with getCategoryTagList, any change to that response must keep
	 * both GenresTagBean and CategoryTagBean decodable.
	 */
	@GET("nc-novel-service/categoryTag/index")
	Observable<HttpResponse<CommonBeanWrapper<GenresTagBean>>> getCategoryTagIndex();
	
	/**
	 * chapterIndex is sent as chapter, so unlockChapter(12, 5, 1) posts to
	 * book/unlock?bookId=12&chapter=5&type=1 with no body and gets a raw JsonElement back.
	 */
	@POST("nc-novel-service/book/unlock")
	Observable<HttpResponse<JsonElement>> unlockChapter(@Query("bookId") int bookId,
	                                  @Query("chapter") int chapterIndex, @Query("type") int type);

	/**
	 * reportAdUnlock and unlockByVideo take identical bookId, chapter and type values, so callers
	 * must pass the same triple to both.
	 */
	@GET("nc-user-service/ad/video/start")
	Observable<HttpResponse<JsonElement>> reportAdUnlock(@Query("bookId") int bookId,
	                                    @Query("chapter") int chapterIndex, @Query("type") int type);

	/**
	 * Uses the same three query names as reportAdUnlock but decodes a VideoRewardBean instead of a
	 * raw JsonElement.
	 */
	@GET("nc-user-service/ad/video/finish")
	Observable<HttpResponse<VideoRewardBean>> unlockByVideo(@Query("bookId") int bookId,
	                                                 @Query("chapter") int chapterIndex,
	                                                 @Query("type") int type);

	@POST("nc-novel-service/bookshelf/add")
	Observable<HttpResponse<AddBookshelf>> addBookshelf(@Body JsonObject params);

	/**
	 * The body is a typed RemoveBean, not a JsonObject as in addBookshelf, and the payload is
	 * itself decoded as another raw HttpResponse.
	 */
	@POST("nc-novel-service/bookshelf/del")
	Observable<HttpResponse<HttpResponse>> removeBookshelf(
			@Body RemoveBean removeBean);
	
	/**
	 * The payload is decoded as a nested raw HttpResponse, as in removeBookshelf and
	 * reportReadTask.
	 */
	@POST("nc-novel-service/bookshelf/read/history/upload")
	Observable<HttpResponse<HttpResponse>> reportReadProgress(@Body JsonObject params);
	
	@POST("nc-novel-service/bookshelf/read/history/del")
	Observable<HttpResponse> deleteReadHistory(@Body JsonObject params);
	
	/**
	 * Sends no body at all, unlike deleteReadHistory, so no selection of entries goes with the
	 * request.
	 */
	@POST("nc-novel-service/bookshelf/read/history/clear")
	Observable<HttpResponse> clearReadHistory();
	
	@GET("nc-user-service/activity/read/task/list")
	Observable<HttpResponse<CommonBeanWrapper<ReadTaskBean>>> getReadTasks();

	@GET("nc-user-service/activity/read/statistic")
	Observable<HttpResponse<ReadStatisticBean>> getReadStatistic();

	/**
	 * Takes offset before limit, matching getAutoUnlockList; listReadHistory(20, 10) sends
	 * offset=20&limit=10.
	 */
	@GET("nc-novel-service/bookshelf/read/history")
	Observable<HttpResponse<CommonBeanWrapper<ReadHistoryBean>>> listReadHistory(
			@Query("offset") int offset, @Query("limit") int limit);
	
	@POST("nc-user-service/activity/read/task/done")
	Observable<HttpResponse<HttpResponse>> reportReadTask(@Body JsonObject params);
	
	/**
	 * Takes limit then offset, and wraps items in ListModel rather than the CommonBeanWrapper most
	 * paged lists here use.
	 */
	@GET("nc-user-service/activity/oper/event/list")
	Observable<HttpResponse<ListModel<InboxEvent>>> getInboxEvents(@Query("limit") int limit,
	                                                         @Query("offset") int offset);
	/**
	 * Takes a free-form JsonObject body whose fields the caller assembles; the reply is untyped.
	 */
	@POST("nc-user-service/statistics/insert")
	Observable<HttpResponse> insertStatistics(@Body JsonObject params);
	
	/**
	 * The int code goes out under the query name navCode.
	 */
	@GET("nc-user-service/activity/getPopWindow")
	Observable<HttpResponse<PopBean>> getPopWindow(@Query("navCode") int code);

	/**
	 * The upload is sent as a multipart part via Multipart and Part, so the argument must be a built
	 * MultipartBody.Part part, not raw bytes.
	 */
	@Multipart
	@POST("vendor-service/storage/upload/ncImg")
	Observable<HttpResponse<FilePathBean>> uploadImage(
			@Part MultipartBody.Part multipartBody);

	/**
	 * Requests the same account/profile path as getAccountProfile but decodes it as ProfileBean
	 * instead of AccountBean, so both types must fit that one response.
	 */
	@GET("nc-user-service/account/profile")
	Observable<HttpResponse<ProfileBean>> getProfile();
	/**
	 * 重新设置用户辅助资料
	 */
	@POST("nc-user-service/account/profile/update")
	Observable<HttpResponse> updateProfile(
			@Body JsonObject params);


	@POST("nc-user-service/feedback/bookDetail")
	Observable<HttpResponse> submitBookDetailFeedback(@Body JsonObject params);

	//notification
	@GET("nc-user-service/notify/list")
	Observable<HttpResponse<CommonBeanWrapper<MessageBean>>> getMessages(
			@Query("pushMessageType") int pushMessageType, @Query("timeStamp") long timeStamp,
			@Query("limit") int limit, @Query("offset") int offset);
	
	//payment
	@GET("nc-user-service/pay/getOrder")
	Observable<HttpResponse> createOrder(@Query("chargeType") int chargeType,
	                           @Query("productType") int productType,
	                           @Query("vo") String vo,
	                           @Query("paymentType") int paymentType,
	                           @Query("bikiniBottomType") int bikiniBottomType);
	
	/**
	 * Posts the JsonObject body to the V2 log path; the untyped reply carries no data back.
	 */
	@POST("nc-user-service/pay/logUpload/V2")
	Observable<HttpResponse> uploadPayLog(
			@Body JsonObject params);
	
	@POST("nc-user-service/account/guest/login")
	Observable<HttpResponse<LoginResultBean>> guestLogin();

	@POST("nc-user-service/activity/turnOnNotifyDone")
	Observable<HttpResponse<AddBookshelf>> reportTurnOnNotifyDone();

	/**
	 * The purchase data travels in the JsonObject body; the raw HttpResponse reply gives no typed
	 * payload.
	 */
	@POST("nc-user-service/pay/googlePay")
	Observable<HttpResponse> submitGooglePay(
			@Body JsonObject params);
	
	/**
	 * Returns a Boolean payload for the JsonObject sent.
	 */
	@POST("nc-user-service/pay/patrick/V2/verify")
	Observable<HttpResponse<Boolean>> verifyPatrick(@Body JsonObject params);
	
	/**
	 * The only call not wrapped in HttpResponse: the reply is decoded straight into
	 * OrderStateData, e.g. getOrderState("A1") requests pay/orderState?orderNo=A1.
	 */
	@GET("nc-user-service/pay/orderState")
	Observable<OrderStateData>
	getOrderState(@Query("orderNo") String orderNo);

	/**
	 * getPatrickUrl and getSpongeBobUrl share one shape, a JsonObject body in and a String payload
	 * out; only the path differs.
	 */
	@POST("nc-user-service/pay/patrick/V2/createPayUrl")
	Observable<HttpResponse<String>> getPatrickUrl(@Body JsonObject params);

	@POST("nc-user-service/pay/spongeBob/V2/createPayUrl")
	Observable<HttpResponse<String>> getSpongeBobUrl(@Body JsonObject params);
	
	//vip product
	@GET("nc-user-service/account/vip/product")
	Observable<HttpResponse<CommonBeanWrapper<VIPInfoListModel>>> getVipProducts();
	//购买记录
	@GET("nc-user-service/account/membership/record")
	Observable<HttpResponse<CommonBeanWrapper<PurchaseHistoryBean>>> listMembershipRecords(@Query("offset") int offset,
	                                                                                 @Query("limit") int limit);
	
	/**
	 * Takes no arguments and decodes BikiniBottomBean; the bikiniBottomType that createOrder sends
	 * is supplied separately by its caller.
	 */
	@GET("nc-user-service/pay/showBikiniBottom")
	Observable<HttpResponse<BikiniBottomBean>> getBikiniBottom();
	
	
	@POST("nc-user-service/feedback/submit")
	Observable<HttpResponse> submitFeedback(@Body JsonObject params);
	
	/**
	 * Same JsonObject-body, untyped-reply shape as submitFeedback, on the feedback/cancel path.
	 */
	@POST("nc-user-service/feedback/cancel")
	Observable<HttpResponse> cancelFeedback(@Body JsonObject params);
}
