/*
 * Wraps each blocking CProxClient SDK call in a cold RxJava 2 Observable. Nothing runs until
 * subscription; then the call runs on the subscribing thread, its string response is emitted once
 * and the stream completes. Every subscription repeats the SDK call, and the caller chooses the
 * thread with subscribeOn. Most methods are static, and the rest are instance methods reached
 * through the lazily built singleton, which holds no state. A few methods first test one argument
 * and, when it is empty, return without emitting anything. Responses are raw strings left for
 * callers to parse.
 */
package com.app.baozi.http;

import android.util.Log;

import com.app.baozi.utils.StringUtils;
import com.baozi.ylsdk.CProxClient;

import io.reactivex.Observable;

import java.net.URLEncoder;

/**
 * 和网络交互的api单例
 */
public class HttpDataSource {

    /**
     * volatile keeps double-checked locking correct; without it another thread could see a
     * non-null reference before the object is fully published.
     */
    private volatile static HttpDataSource INSTANCE;

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static HttpDataSource getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpDataSource.class) { //同步锁
                if (INSTANCE == null) {
                    INSTANCE = new HttpDataSource();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Clears the reference without taking the lock, so the next getInstance builds a new object.
     * Instances already handed out still work, because the class has no fields.
     */
    public static void destroyInstance(){
        INSTANCE = null;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private HttpDataSource(){}

    public static Observable<String> yueLunLogin(String loginType, String account, String secret, String deviceId, String channelNo){
        // An exception thrown by the SDK call inside create is passed to onError. A null response
        // makes RxJava 2 signal a NullPointerException through onError instead of emitting it. The
        // same holds for every method below.
        return Observable.create(emitter -> {
            // Logs the current thread name at error level on each subscription, showing which
            // scheduler ran the login.
            Log.e("Login:", Thread.currentThread().getName());
            // The login arguments reach the SDK unchanged, and the blocking call holds the
            // subscribing thread until it returns.
            String httpRsts = CProxClient.YuelunPhoneLogin(loginType, account, secret, deviceId, channelNo);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 发送短信验证码
     * @param cellPhone
     * @return
     */
    public static Observable<String> yueLunSendSmsCode(String cellPhone) {
        return Observable.create(emitter -> {
            // The phone number goes to the SDK as given, with no format check.
            String httpRsts = CProxClient.YuelunSendPhoneCode(cellPhone);
            // onNext must come before onComplete, because nothing is delivered after completion;
            // swapping them would drop the response.
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    public static Observable<String> YuelunBindUser(String sessionId, String bindType, String userId, String name, String secret, String srcName, String pwd) {
        return Observable.create(emitter -> {
            // All seven strings reach the SDK in the same order and unchecked, so empty values are
            // sent as well.
            String httpRsts = CProxClient.YuelunBindUser(sessionId, bindType, userId, name, secret, srcName, pwd);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 获取游戏服表配置
     * @param strSessionId sessionId
     * @return
     */
    public static Observable<String> YuelunGetAllGameConfig(String strSessionId, String packageName) {
        return Observable.create(emitter -> {
            // Session id and package name are passed unchecked.
            String httpRsts = CProxClient.YuelunGetAllGameConfig(strSessionId, packageName);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    public static Observable<String> YuelunPhoneLoginout(String strSessionId) {
        return Observable.create(emitter -> {
            // Only relays the SDK's logout response; no local session state is touched here.
            String httpRsts = CProxClient.YuelunPhoneLoginout(strSessionId);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 通过游戏ID获取游戏服表
     * @param strSessionId sessionId
     * @return
     */
    public static Observable<String> YuelunGetGameInfoById(String strSessionId, String nGameId, String areaId, String packageName) {
        return Observable.create(emitter -> {
            // Game id, area id and package name go with the session id, and none of them is
            // checked.
            String httpRsts = CProxClient.YuelunGetGameInfoById(strSessionId, nGameId, areaId, packageName);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 连接游戏服务器
     * @param strSessionId sessionId
     * @param nGameId gameId
     * @param netType netType
     * @return
     */
    public Observable<String> YuelunConnectServer(String strSessionId, String nGameId, String netType) {
        return Observable.create(emitter -> {
            // An instance method, unlike the static V2 variant. Its third argument is a network
            // type, where V2 takes a server id.
            String httpRsts = CProxClient.YuelunConnectServer(strSessionId, nGameId, netType);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 连接游戏服务器 V2
     * @param strSessionId sessionId
     * @param nGameId gameId
     * @param serverId serverId
     * @return
     */
    public static Observable<String> YuelunConnectServerV2(String strSessionId, String nGameId, String serverId) {
        return Observable.create(emitter -> {
            String httpRsts = CProxClient.YuelunConnectServerV2(strSessionId, nGameId, serverId);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 踢掉已连接的用户
     * @param strSessionId sessionId
     * @param nGameId gameId
     * @param serverId serverId
     * @return
     */
    public static Observable<String> YuelunKickConnectUser(String strSessionId, String nGameId, String serverId) {
        return Observable.create(emitter -> {
            // Takes the same three arguments, in the same order, as YuelunConnectServerV2.
            String httpRsts = CProxClient.YuelunKickConnectUser(strSessionId, nGameId, serverId);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 断开游戏服务器连接
     * @param strSessionId sessionId
     * @param serverId serverId
     * @return
     */
    public static Observable<String> YuelunDisConnectServer(String strSessionId, String serverId) {
        return Observable.create(emitter -> {
            // Sends only the session and server ids; no game id is sent.
            String httpRsts = CProxClient.YuelunDisConnectServer(strSessionId, serverId);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 获取广告列表
     * @return
     */
    public static Observable<String> YuelunGetAdList() {
        return Observable.create(emitter -> {
            // Takes no arguments, so no session id is sent.
            String httpRsts = CProxClient.YuelunGetAdList();
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 获取Banner列表
     * @return
     */
    public static Observable<String> YuelunGetBanner() {
        return Observable.create(emitter -> {
            // Like the ad list, sends no arguments.
            String httpRsts = CProxClient.YuelunGetBanner();
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    public static Observable<String> YuelunGetTools(String packageName) {
        return Observable.create(emitter -> {
            // Only the package name is sent.
            String httpRsts = CProxClient.YuelunGetTools(packageName);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 设置广告观看记录
     *
     * @return
     */
    public static Observable<String> YuelunsetWatchRecord(String adId) {
        return Observable.create(emitter -> {
            // Only the ad id is sent, with no session id.
            String httpRsts = CProxClient.YuelunsetWatchRecord(adId);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    public static Observable<String> YuelunModifUserInfo(String sessionId, String phone, String code, String nickname, String birthDay) {
        return Observable.create(emitter -> {
            // All five fields are sent as strings, so the caller formats the birthday.
            String httpRsts = CProxClient.YuelunModifUserInfo(sessionId, phone, code, nickname, birthDay);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 判断是否有心愿未填
     * @param sessionId sessionId
     * @param userName userName
     * @param packageName packageName
     * @return
     */
    public Observable<String> YuelunCheckHear(String sessionId, String userName, String packageName) {
        return Observable.create(emitter -> {
            // An instance method; all three arguments are passed unchecked.
            String httpRsts = CProxClient.YuelunCheckHear(sessionId, userName, packageName);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 获取news列表
     * @param page page
     * @param pageSize page size
     * @return
     */
    public static Observable<String> YuelunGetNewsList(String page, String pageSize) {
        return Observable.create(emitter -> {
            // Paging values are strings, for example "1" and "20", so the caller formats them.
            String httpRsts = CProxClient.YuelunGetNewsList(page, pageSize);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 获取用户信息
     * @param strSessionId sessionId
     * @return
     */
    public static Observable<String> YuelunGetUserInfo(String strSessionId) {
        return Observable.create(emitter -> {
            // Sends only the session id, without the empty check used by later methods.
            String httpRsts = CProxClient.YuelunGetUserInfo(strSessionId);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 主动获取新配置
     * @return
     */
    public static Observable<String> YuelunGetNewConfig() {
        return Observable.create(emitter -> {
            // Takes no arguments. Each subscription fetches the configuration again, so any
            // caching is the caller's job.
            String httpRsts = CProxClient.YuelunGetNewConfig();
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 热门游戏
     * @return
     */
    public Observable<String> YuelunHotGameList(String packageName) {
        return Observable.create(emitter -> {
            // An instance method that sends only the package name.
            String httpRsts = CProxClient.YuelunHotGameList(packageName);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 保存搜索游戏列表
     * @param strSessionid sessionId
     * @param packageName packageName
     * @return
     */
    public Observable<String> YuelunSaveSearchGameList(String strSessionid, String packageName) {
        return Observable.create(emitter -> {
            // An instance method; the session id and package name go to the SDK unchecked.
            String httpRsts = CProxClient.YuelunSaveSearchGameList(strSessionid, packageName);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 提交订单
     * @param strSessionId sessionId
     * @param nUserId userId
     * @param nGameId gameId
     * @param nGoodsId goodsId
     * @param payType payType
     * @param nAmount amount
     * @param strExtra extra
     * @return
     */
    public static Observable<String> YuelunCreateOrder(String strSessionId, String nUserId, String nGameId, String nGoodsId, String payType,
                                                       String nAmount, String strExtra) {
        return Observable.create(emitter -> {
            // Amount and ids are all strings. This stream carries only the order-creation
            // response; YuelunCheckOrder queries the payment result separately.
            String httpRsts = CProxClient.YuelunCreateOrder(strSessionId, nUserId, nGameId, nGoodsId, payType, nAmount, strExtra);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 获取红包列表
     * @return
     */
    public static Observable<String> YuelunGetPacektList(String strSessionId) {
        return Observable.create(emitter -> {
            // Calls the SDK's YuelunSaveGetPacketList. Unlike YuelunGetHostPacketList, it has no
            // empty-session guard, so an empty id is still sent.
            String httpRsts = CProxClient.YuelunSaveGetPacketList(strSessionId);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    public static Observable<String> YuelunSearchGamelist(String sessionId, String gameName, String pageSize, String recentGame, String page, String size) {
        return Observable.create(emitter -> {
            // Only the game name is URL-encoded as UTF-8, with spaces becoming '+', so "a b"
            // becomes "a+b". A null name throws NullPointerException, which reaches onError. The
            // other five strings are sent raw.
            String httpRsts = CProxClient.YuelunSearchGamelist(sessionId, URLEncoder.encode(gameName, "UTF-8"), pageSize, recentGame, page, size);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 意见反馈
     * @param str_sessionid sessionId
     * @param typeId feedback type id
     * @param content feedback text
     * @param contact contact
     * @return
     */
    public static Observable<String> YuelunSaveFeedBack(String str_sessionid, String typeId, String content, String contact){
        return Observable.create(emitter -> {
            // Feedback content and contact are sent without the URL encoding used for search
            // names.
            String httpRsts = CProxClient.YuelunSaveFeedback(str_sessionid, typeId, content, contact);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 通过ShopId获取游戏服表
     * @param strSessionId strSessionId
     * @param nShopId  nShopId
     * @param packageName packageName
     * @return
     */
    public Observable<String> YuelunGetAllHostGameConfig(String strSessionId, String nShopId, String packageName) {
        return Observable.create(emitter -> {
            // An instance method with no guard; all three ids go to the SDK unchecked.
            String httpRsts = CProxClient.YuelunGetAllHostGameConfig(strSessionId, nShopId, packageName);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 通过游戏ID获取游戏服表
     * @param strSessionId strSessionId
     * @param nShopId nShopId
     * @param nGameId nGameId
     * @return
     */
    public Observable<String> YuelunGetHostGameInfoById(String strSessionId, String nShopId, String nGameId) {
        return Observable.create(emitter -> {
            // An empty shop id returns before any emission, so subscribers get neither a value nor
            // completion. Session and game ids are not checked.
            if(StringUtils.isEmpty(nShopId)){
                return;
            }
            String httpRsts = CProxClient.YuelunGetHostGameInfoById(strSessionId, nShopId, nGameId);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 找回密码之修改密码
     * @param strUserName strUserName
     * @param strMsgCode strMsgCode
     * @param strPwd strPwd
     * @param str_cellphone str_cellphone
     * @return
     */
    public static Observable<String> YuelunFindPwdModifyPwd(String strUserName, String strMsgCode, String strPwd, String str_cellphone) {
        return Observable.create(emitter -> {
            // Argument order is user name, code, new password, then phone, matching the SDK call.
            String httpRsts = CProxClient.YuelunFindPwdModifyPwd(strUserName, strMsgCode, strPwd, str_cellphone);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 找回密码之发送验证码
     * @param strCellPhone
     * @param strUserName
     * @return
     */
    public static Observable<String> YuelunFindPwdSendCode(String strCellPhone, String strUserName) {
        return Observable.create(emitter -> {
            // The phone comes before the user name here, unlike the modify-password call.
            String httpRsts = CProxClient.YuelunFindPwdSendCode(strCellPhone, strUserName);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 闪验登录
     * @param appId appId
     * @param appKey appKey
     * @param token token
     * @param cellPhone cellPhone
     * @return
     */
    public Observable<String> YuelunFlashlogin(String appId, String appKey, String token, String cellPhone, String localIp) {
        return Observable.create(emitter -> {
            // The guard is on token; localIp is passed through unchecked. An empty
            // value leaves the stream silent with no completion.
            if(StringUtils.isEmpty(token)){
                return;
            }
            String httpRsts = CProxClient.YuelunFlashlogin(appId, appKey, token, cellPhone, localIp);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 获取红包列表
     * @param strSessionId String strSessionId
     * @return
     */
    public Observable<String> YuelunGetHostPacketList(String strSessionId) {
        return Observable.create(emitter -> {
            // An empty session id skips the SDK call and the stream never terminates. The same
            // rule applies to every guarded method below.
            if(StringUtils.isEmpty(strSessionId)){
                return;
            }
            String httpRsts = CProxClient.YuelunGetHostPacketList(strSessionId);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 排行榜
     * @param rankType rank type id
     * @param page page
     * @return
     */
    public static Observable<String> YuelunGetRankList(String rankType, String page) {
        return Observable.create(emitter -> {
            if(StringUtils.isEmpty(rankType)){
                return;
            }
            // The third SDK argument is fixed at "10" and cannot be set by callers.
            String httpRsts = CProxClient.YuelunGetRankList(rankType, page, "10");
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 优惠券
     * @param strSessionId String strSessionId
     * @param nGameId nGameId
     * @return
     */
    public static Observable<String> YuelunGetCouponList(String strSessionId, String nGameId, String strType) {
        return Observable.create(emitter -> {
            if(StringUtils.isEmpty(strSessionId)){
                return;
            }
            // Only the session id is guarded; game id and type are sent even when empty.
            String httpRsts = CProxClient.YuelunGetCouponList(strSessionId, nGameId, strType);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 打开红包
     * @param strSessionId String strSessionId
     * @param strPacketId strPacketId
     * @return
     */
    public static Observable<String> YuelunOpenPacket(String strSessionId, String strPacketId) {
        return Observable.create(emitter -> {
            if(StringUtils.isEmpty(strSessionId)){
                return;
            }
            // The packet id is not checked, so an empty one still reaches the SDK.
            String httpRsts = CProxClient.YuelunOpenPacket(strSessionId, strPacketId);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 兑换礼品码
     * @param strSessionId String strSessionId
     * @param strCDKey strCDKey
     * @return
     */
    public static Observable<String> YuelunReceiveCdkey(String strSessionId, String strCDKey) {
        return Observable.create(emitter -> {
            if(StringUtils.isEmpty(strSessionId)){
                return;
            }
            // An empty CD key is still sent, since only the session id is guarded.
            String httpRsts = CProxClient.YuelunReceiveCdkey(strSessionId, strCDKey);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 重登录
     * @param strSessionId String strSessionId
     * @return
     */
    public static Observable<String> YuelunRelogin(String strSessionId) {
        return Observable.create(emitter -> {
            if(StringUtils.isEmpty(strSessionId)){
                return;
            }
            // Sends only the session id.
            String httpRsts = CProxClient.YuelunRelogin(strSessionId);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }

    /**
     * 检查订单支付结果
     * @param strSessionId String strSessionId
     * @return
     */
    public static Observable<String> YuelunCheckOrder(String strSessionId, String strOrderid) {
        return Observable.create(emitter -> {
            if(StringUtils.isEmpty(strSessionId)){
                return;
            }
            // The order id is not checked. Each subscription checks once, so polling for the
            // payment result means subscribing again, for example with repeat.
            String httpRsts = CProxClient.YuelunCheckOrder(strSessionId, strOrderid);
            emitter.onNext(httpRsts);
            emitter.onComplete();
        });
    }
}
