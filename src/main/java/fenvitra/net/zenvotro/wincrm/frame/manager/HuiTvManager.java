/*
 * Sends the app's video, user and social requests and hands the parsed results back through
 * callbacks. All but the image upload follow one pattern. Each builds the matching protocol object
 * from the caller's request parameters, attaches the caller's callback, then sends, so results
 * arrive later through that callback and nothing is kept on the manager between calls. The image
 * upload instead encodes a bitmap to PNG bytes and posts them through the shared request API, with
 * a Gson type token telling the parser to read the response data as a list of image records.
 */
package fenvitra.net.zenvotro.wincrm.frame.manager;

import android.graphics.Bitmap;

import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import net.zenvotro.component.protocol.huitv.CheckUserInfoProtocol;
import net.zenvotro.component.protocol.huitv.CollectListProtocol;
import net.zenvotro.component.protocol.huitv.CollectOperateProtocol;
import net.zenvotro.component.protocol.huitv.DelVideoProtocol;
import net.zenvotro.component.protocol.huitv.FindProtocol;
import net.zenvotro.component.protocol.huitv.FollowListProtocol;
import net.zenvotro.component.protocol.huitv.FollowOperateProtocol;
import net.zenvotro.component.protocol.huitv.GetCommentProtocol;
import net.zenvotro.component.protocol.huitv.HomeFollowProtocol;
import net.zenvotro.component.protocol.huitv.PraiseOperateProtocol;
import net.zenvotro.component.protocol.huitv.RewardDetailProtocol;
import net.zenvotro.component.protocol.huitv.SearchUserProtocol;
import net.zenvotro.component.protocol.huitv.SearchVideoProtocol;
import net.zenvotro.component.protocol.huitv.UpdateUserInfoProtocol;
import net.zenvotro.component.protocol.huitv.WorkListProtocol;
import net.zenvotro.component.protocol.huitv.model.FindPojo;
import net.zenvotro.component.protocol.huitv.model.HomeFollowPojo;
import net.zenvotro.component.protocol.huitv.model.RewardDetailPojo;
import net.zenvotro.component.protocol.huitv.model.SearchVideoListPojo;
import net.zenvotro.component.protocol.huitv.model.UserInfoPojo;
import net.zenvotro.component.protocol.huitv.model.UserListPojo;
import net.zenvotro.component.protocol.huitv.model.WorkListPojo;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoImg;
import net.zenvotro.winbase.libadapter.newframe.IManagerCallback;
import net.zenvotro.winbase.libadapter.newframe.IRequestApi;
import net.zenvotro.winbase.libadapter.newframe.IRequestCallback;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.libadapter.newframe.WinParserHelper;
import net.zenvotro.winbase.p.CommentPojo;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * Holds no fields; each call creates and owns its own protocol object, so calls do not share state
 * through the manager.
 */
public class HuiTvManager {

    //  打赏信息集合
    public void getRewardDetail(String userCode,IProtocolCallback<RewardDetailPojo> callback){
        // Reward details are requested by user code alone: the raw string goes straight to the
        // protocol constructor rather than being wrapped in a request object like the other calls.
        RewardDetailProtocol protocol = new RewardDetailProtocol(userCode);
        // The callback is attached before sendRequest, the order every protocol call in this class
        // keeps.
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    // 首页各个模块内容
    public void getHomeFollow(HomeFollowProtocol.Request request,IProtocolCallback<HomeFollowPojo> callback){
        HomeFollowProtocol protocol = new HomeFollowProtocol(request);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    // 获取 关注列表
    public void getFollowList(FollowListProtocol.RequestPara requestPara,IProtocolCallback<UserListPojo> callback){
        FollowListProtocol protocol = new FollowListProtocol(requestPara);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    // 获取个人视频 收藏或者原创或者@
    public void getCollectList(CollectListProtocol.RequestPara para,IProtocolCallback<WorkListPojo> callback){
        CollectListProtocol protocol = new CollectListProtocol(para);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    // 关注 或取消关注
    public void operateFollow(FollowOperateProtocol.RequestPara request,IProtocolCallback<String> callback){
        // Follow and unfollow share one method with a single request parameter, and the callback
        // only receives a String result rather than a parsed model.
        FollowOperateProtocol protocol = new FollowOperateProtocol(request);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    // 收藏或取消收藏
    public void operateCollect(CollectOperateProtocol.RequestPara request,IProtocolCallback<String> callback){
        CollectOperateProtocol protocol = new CollectOperateProtocol(request);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    // 点赞或取消点赞
    public void operatePraise(PraiseOperateProtocol.RequestPara request,IProtocolCallback<String> callback){
        // Like the follow and collect toggles, the praise toggle reports back as a plain String.
        PraiseOperateProtocol protocol = new PraiseOperateProtocol(request);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    // 获取发现页面内容
    public void getFindContent(FindProtocol.RequestPara request,IProtocolCallback<FindPojo> callback){
        FindProtocol protocol = new FindProtocol(request);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    // 搜用户
    public void searchUserByNickName(SearchUserProtocol.RequestPara para,IProtocolCallback<UserListPojo> callback){
        SearchUserProtocol protocol = new SearchUserProtocol(para);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    // 搜视频
    public void searchVideo(SearchVideoProtocol.RequestPara para,IProtocolCallback<SearchVideoListPojo> callback){
        SearchVideoProtocol protocol = new SearchVideoProtocol(para);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    // 获取视频
    public void getWorkList(WorkListProtocol.RequestPara para,IProtocolCallback<WorkListPojo> callback){
        WorkListProtocol protocol = new WorkListProtocol(para);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    // 获取用户信息
    public void getUserInfo(CheckUserInfoProtocol.RequestPara para,IProtocolCallback<UserInfoPojo> callback){
        CheckUserInfoProtocol protocol = new CheckUserInfoProtocol(para);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    // 更新用户信息
    public void updateUserInfo(UpdateUserInfoProtocol.RequestPara para,IProtocolCallback<String> callback){
        UpdateUserInfoProtocol protocol = new UpdateUserInfoProtocol(para);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    /**
     * 上传单张图片，比如头像图片
     * @param picName String
     * @param mImg Bitmap
     * @param callback IManagerCallback
     */
    public void upLoadImg(String picName,Bitmap mImg,final IManagerCallback<List<WinPojoImg>> callback) {
        // The whole bitmap is encoded into memory before the request starts, so the byte array
        // grows with the image's pixel count.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the bytes; mImg must be
        // non-null or this line throws.
        mImg.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imgBytes = baos.toByteArray();
        // The map key is picName, so the caller names the upload part; the single entry means one
        // image per call.
        HashMap<String, byte[]> params = new HashMap<>();
        params.put(picName, imgBytes);

        // The anonymous TypeToken subclass keeps the generic type ResponseData<List<WinPojoImg>>
        // at runtime, which erasure would otherwise lose, so the parser can build the list of
        // image records.
        Type type = new TypeToken<ResponseData<List<WinPojoImg>>>(){}.getType();
        // The upload goes through the shared parser helper rather than a protocol object, using
        // the server address in WinNProtocolBase.mServer plus a fixed path.
        IRequestApi requestApi = WinParserHelper.getWinParserHelper();

        requestApi.upLoadImage(WinNProtocolBase.mServer, "api-htv/htv/user/api/6017/v1/updateUserHead", type, params,
                new IRequestCallback<List<WinPojoImg>>() {
            @Override
            public void onSuccessful(ResponseData<List<WinPojoImg>> response) {
                // Only the data payload is passed on, and the caller's callback runs before the
                // response is logged.
                callback.onSuccessful(response.getData());
                WinLog.e(response.toString());
            }

            @Override
            public void onFailure(ResponseData response) {
                // On failure the whole response object goes to the caller unchanged, so its error
                // details stay available there.
                callback.onFailure(response);
                WinLog.e(response.toString());
            }
        });
    }
    // 获取评论列表
    public void getCommentList(GetCommentProtocol.RequestPara para,IProtocolCallback<List<CommentPojo>> callback){
        GetCommentProtocol protocol = new GetCommentProtocol(para);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    //删除视频
    public void delVideo(DelVideoProtocol.RequestPara para,IProtocolCallback<Integer> callback){
        // Deletion reports an Integer result rather than the String used by the other write calls.
        DelVideoProtocol protocol = new DelVideoProtocol(para);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

}
