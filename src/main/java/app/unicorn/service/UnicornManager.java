/*
 * Configures and drives the Unicorn customer-service chat SDK through one shared instance. init
 * stores the Application, which the GIF loader, callbacks and toasts read later. It then passes
 * Unicorn.config the options from buildYsfOptions: notifications, link and quick-entry handlers,
 * the input panel and an event factory. startSdk calls Unicorn.initSdk. updateUserInfo turns a
 * KeFuData record into a user id plus a JSON list of profile items and, on success, opens the
 * service screen through openOnlineService; passing null clears the profile instead.
 */
package app.unicorn.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.qiyukf.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;
import com.qiyukf.nimlib.sdk.ysf.YsfService;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.OnBotEventListener;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.QuickEntry;
import com.qiyukf.unicorn.api.QuickEntryListener;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.customization.action.BaseAction;
import com.qiyukf.unicorn.api.customization.action.PickFileAction;
import com.qiyukf.unicorn.api.customization.action.TakeVideoAction;
import com.qiyukf.unicorn.api.customization.action.VideoAlbumAction;
import com.qiyukf.unicorn.api.customization.input.ActionListProvider;
import com.qiyukf.unicorn.api.customization.input.ActionPanelOptions;
import com.qiyukf.unicorn.api.customization.input.InputPanelOptions;
import com.qiyukf.unicorn.api.event.EventProcessFactory;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.privatia.common.R;

import androidx.annotation.Nullable;

import app.attachment.KeFuData;
import app.attachment.UploadQiYuData;
import app.permission.ui.JsonUtils;
import app.unicorn.service.event.ConnectionResultHandler;
import app.unicorn.service.handler.ServiceEventHandler;
import app.unicorn.service.image.GlideGifImageLoader;
import app.unicorn.service.image.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UnicornManager {

    /**
     * Set only by init, then read when building the GIF loader and inside the setUserInfo
     * callbacks that open the service screen or show toasts.
     */
    public Application application;

    /**
     * Key handed to Unicorn.config in init.
     */
    public final String appKey = "YOUR_QIYU_APP_KEY";

    public UnicornManager() {

    }

    /**
     * The JVM initializes InstanceHolder, and so creates instance, on the first getInstance call,
     * and class initialization runs only once.
     */
    public static class InstanceHolder {

        public static final UnicornManager instance = new UnicornManager();

        public static UnicornManager getInstance() {
            return instance;
        }
    }

    public static UnicornManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Builds the product card sent when a quick entry is tapped; every field is a fixed literal,
     * so each tap sends an identical card.
     */
    private ProductDetail buildProductDetail() {
        // 快捷入口发送的商品详情
        ProductDetail.Tag tag = new ProductDetail.Tag();
        tag.setLabel("2342342");
        tag.setUrl("http://www.baidu.com");
        List<ProductDetail.Tag> tags = new ArrayList<>();
        tags.add(tag);

        return new ProductDetail.Builder().setTitle("快捷入口商品").setDesc("快捷入口描述").setPicture("https://s3.amazonaws.com/infoq.content.live.0/articles/animated-gif-without-the-gif/zh/resources/143-1532793703288.gif").setUrl("http://qiyukf.com/").setNote("快捷入口备注").setShow(1).setExt("111111").setTags(tags).build();
    }

    private YSFOptions buildYsfOptions() {
        YSFOptions options = new YSFOptions();
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationExtraType = NotificationExtraTypeEnum.MESSAGE;
        options.statusBarNotificationConfig = config;
        // Needs the application field already set, which init does before calling this method.
        options.gifImageLoader = new GlideGifImageLoader(application);

        // Bot link taps hand the URL to whatever activity handles ACTION_VIEW for it.
        options.onBotEventListener = new OnBotEventListener() {
            @Override
            public boolean onUrlClick(Context context, String url) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        };

        // Links tapped inside message items only show the URL in a toast; nothing is opened.
        options.onMessageItemClickListener = new OnMessageItemClickListener() {
            @Override
            public void onURLClicked(Context context, String url) {
                Toast.makeText(context, url, Toast.LENGTH_SHORT).show();
            }
        };
        // The QuickEntry argument is ignored, so whichever entry is tapped, the same
        // buildProductDetail card goes to the given session.
        options.quickEntryListener = new QuickEntryListener() {
            @Override
            public void onClick(Context context, String sessionId, QuickEntry entry) {
                // 点击快捷入口时发送商品消息
                MessageService.sendProductMessage(sessionId, buildProductDetail());

            }
        };
        // The input panel and event factory are attached to this same options object, which init
        // passes to Unicorn.config.
        options.inputPanelOptions = buildInputPanelOptions();
        options.sdkEvents = buildSdkEvents();
        return options;
    }

    /**
     * 会话过程中各事件的处理
     */
    private SDKEvents buildSdkEvents() {
        SDKEvents sdkEvents = new SDKEvents();


        // The SDK asks this factory for a handler per event type, and null means no custom
        // handling. Type 1 gets ConnectionResultHandler and type 5 gets ServiceEventHandler, while
        // 0, 3, 4 and any other value get null.
        sdkEvents.eventProcessFactory = new EventProcessFactory() {
            @Override
            public UnicornEventBase eventOf(int type) {
                if (type == 0) {
                    return null;
                }
                if (type == 1) {
                    return new ConnectionResultHandler();
                }
                // Type 2 serves as the point where CustomAttachmentParser is registered for
                // app-custom messages. It still returns null, and the registration repeats each
                // time the SDK requests this type.
                if (type == 2) {

                    // 注册自定义消息的解析器
                    NIMClient.getService(YsfService.class).registerAttachmentParser(MsgTypeEnum.appCustom.getValue(), CustomAttachmentParser.getInstance());


                    return null;
                }
                if (type == 3) {
                    return null;
                }
                if (type == 4) {
                    return null;
                }
                if (type == 5) {

                    return new ServiceEventHandler();
                }
                return null;
            }
        };

        return sdkEvents;
    }

    private InputPanelOptions buildInputPanelOptions() {
        InputPanelOptions options = new InputPanelOptions();
        //自定义对话页面输入框+号部分的功能
        options.showActionPanel = true;
        options.moreIconResId = R.drawable.ysf_ic_input_bottom_add;
        options.voiceIconResId = R.drawable.ysf_ic_input_voice_back;
        options.emojiIconResId = R.drawable.ysf_emoji_icon;
        ActionPanelOptions actionPanelOptions = new ActionPanelOptions();

        // Builds a new list on each call with three actions in fixed order: video album, take
        // video and pick file, each with its own icon and label.
        actionPanelOptions.actionListProvider = new ActionListProvider() {
            @Override
            public List<BaseAction> getActionList() {
                List<BaseAction> actionList = new ArrayList<>();
                actionList.add(new VideoAlbumAction(R.drawable.ysf_ic_action_select_video, "相册和相机"));
                actionList.add(new TakeVideoAction(R.drawable.ysf_ic_action_take_video, "发送文本"));
                actionList.add(new PickFileAction(R.drawable.ysf_ic_action_pick_file, "文件选择"));
                return actionList;
            }
        };

        options.actionPanelOptions = actionPanelOptions;
        return options;
    }

    /**
     * Profile items follow a fixed order: real name from merchantName, mobile phone, then account.
     * Only account carries index 0, a label and a link made by appending merchantNo to merInfoUrl,
     * e.g. base "x/" and "M1" give "x/M1". A null URL produces the text "null" followed by the
     * number.
     */
    private List<UploadQiYuData> buildInfoItems(KeFuData data) {
        List<UploadQiYuData> infoItems = new ArrayList<>();
        // real name
        infoItems.add(createInfoItem("real_name", data.getMerchantName(), false, null, null, null));
        // mobile phone
        infoItems.add(createInfoItem("mobile_phone", data.getPhone(), false, null, null, null));

        // account
        infoItems.add(createInfoItem("account", data.getMerchantNo(), false
                , 0, "跳转链接", data.getMerInfoUrl() + data.getMerchantNo()));

        return infoItems;
    }

    private UploadQiYuData createInfoItem(String key, String value, boolean hidden, Integer index, String label, String href) {
        return new UploadQiYuData(key, value, index, label, href);
    }

    public void init(Application application) {
        // Stored before buildYsfOptions runs, because the GIF loader built there and the later
        // callbacks read it.
        this.application = application;
        YSFOptions ysfOptions = buildYsfOptions();

        // Gets a second GlideImageLoader for ordinary images, separate from the GIF loader held in
        // the options.
        Unicorn.config(application, appKey, ysfOptions, new GlideImageLoader(application));

        Unicorn.setLocalLanguage("", "");
    }

    public void startSdk() {

        Unicorn.initSdk();
    }

    /**
     * 设置用户信息
     * 若 kefuData 不为空，设置成功后自动打开服务会话
     * 否则清除用户资料
     */
    public void updateUserInfo(@Nullable KeFuData kefuData) {
        if (kefuData != null) {
            List<UploadQiYuData> infoItems = buildInfoItems(kefuData);

            // listToJson resolves to the imported app.permission.ui JsonUtils, because a
            // single-type import shadows the JsonUtils in this package.
            String info = JsonUtils.listToJson(infoItems);

            YSFUserInfo userInfo = new YSFUserInfo();
            // The user id prefers merchantNo and falls back to the phone when merchantNo is null
            // or empty; merchantNo "" with phone "p1" gives "p1".
            if (TextUtils.isEmpty(kefuData.getMerchantNo())) {
                userInfo.userId = kefuData.getPhone();
            } else {
                userInfo.userId = kefuData.getMerchantNo();
            }

            userInfo.data = info;
            // On success the screen opens through getInstance(), the same singleton as this
            // object. On failure a toast shows the code, and an exception is reported as code 0
            // through onFailed.
            Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    UnicornManager.getInstance().openOnlineService(application);
                }

                @Override
                public void onFailed(int code) {
                    String text = "设置用户资料失败，请重试";
                    text += " code is:" + code;
                    Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Throwable exception) {
                    onFailed(0);
                }
            });
        } else {
            // Null clears the SDK profile, and no service screen is opened on this path.
            Unicorn.setUserInfo(null);
        }
    }

    public void openOnlineService(Context context) {
        // Each call builds a new ConsultSource with a fixed source URL and title and no third
        // value, so every entry point reports the same source.
        ConsultSource source = new ConsultSource("https://8.163.com/", "在线客服", null);
        Unicorn.openServiceActivity(context, "在线客服", source);
    }

    /**
     * Gives static access to the private buildProductDetail through any instance; a null argument
     * throws NullPointerException.
     */
    public static ProductDetail getProductDetail(UnicornManager openChatHelpler) {
        return openChatHelpler.buildProductDetail();
    }
}
