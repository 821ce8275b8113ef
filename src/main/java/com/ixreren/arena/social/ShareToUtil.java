/*
 * Shares a ShareModel to one of five platforms through the share library's ShareAction and, when
 * asked, records the outcome. doShare dismisses the dialog and installs a result callback. It then
 * maps socialType to a platform and writes the matching channel tag into the model. After that,
 * applyShareContent picks the link, image, video and text according to content type and platform,
 * and share() is called. The channel has to be set before applyShareContent, because buildUrl
 * embeds it in the link. On success the user sees a toast, an analytics event is sent if an
 * eventId was given, and a log entry coded by getShareCode is written if logging is on. On error
 * only the log entry is written. ShareModel holds the share data, builds the page URL, and takes
 * its text from a pluggable OnContentSplicer.
 */
package com.ixreren.arena.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.action.ActionLog;
import com.ixreren.arena.action.ShareLogServerModel;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UrlDomainConfig;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.TimeUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.utils.ContextUtil;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 其它分享
 */
public class ShareToUtil {

	/**
	 * Values written to ShrStatus in the share log: 1 after onResult, 0 after onError.
	 */
	private static final int FLAG_ENABLED = 1;
	private static final int FLAG_DISABLED = 0;

	private static final String TAG = "ShareToUtil";
	/**
	 * 自定义事件：分享渠道到微信朋友
	 */
	private static final String WECHAT_FRIEND_CHANNEL = "wc_friend";
	/**
	 * 自定义事件：分享渠道到微信朋友圈
	 */
	private static final String WECHAT_MOMENT_CHANNEL = "wc_moment";
	/**
	 * 自定义事件：分享渠道到QQ朋友
	 */
	private static final String QQ_FRIEND_CHANNEL = "qq_friend";
	/**
	 * 自定义事件：分享渠道到QQ空间
	 */
	private static final String QQ_SPACE_CHANNEL = "qq_space";
	/**
	 * 自定义事件：分享渠道到新浪微博
	 */
	private static final String SINA_WEIBO_CHANNEL = "sina_weibo";

	/**
	 * Content type codes. They select the URL path in buildUrl, the media shape in
	 * applyShareContent and the log code in getShareCode. The numbers jump from 9 to 16.
	 */
	public static final int TYPE_VIDEO = 1;
	public static final int TYPE_GAME = 2;
	public static final int TYPE_LEAGUE = 3;
	public static final int TYPE_PROFILE = 4;
	public static final int TYPE_TEAM = 5;
	public static final int TYPE_PLAYER = 6;
	public static final int TYPE_TEAM_STATS = 7;
	public static final int TYPE_FOOTBALL_TEAM_STATS = 8;
	public static final int TYPE_PHOTO = 9;
	public static final int TYPE_PHOTO_CARD = 16;
	public static final int TYPE_PHOTO_LINK = 17;
	public static final int TYPE_RANK_CARD = 18;
	public static final int TYPE_ACTIVITY_CARD = 19;
	public static final int TYPE_RANK = 20;
	public static final int TYPE_CITY_RANK = 21;
	public static final int TYPE_STADIUM_RANK = 22;
	public static final int TYPE_GARENA = 23;
	public static final int TYPE_STADIUM = 24;
	public static final int TYPE_URL = 25;
    public static final String INVITE_ACTIVITY = "SHARE_INVITE_ACTIVITY";
    public static final String END_GAME = "SHARE_END_GAME";
    public static final String LIVE = "SHARE_LIVE";
    public static final String VOD = "SHARE_VOD";
    public static final String CARD = "SHARE_CARD";
    public static final String HONOR_CARD = "SHARE_HONOR_CARD";
    public static final String PERSON_GAME_DATA_CARD = "SHARE_PERSON_GAME_DATA_CARD";
    public static final String INVITE_CARD = "SHARE_INVITE_CARD";
    public static final String BATTLE = "SHARE_BATTLE";
    public static final String STADIUM = "SHARE_STADIUM";
    public static final String WEBSITE = "SHARE_WEBSITE";

	/**
	 * 配置第三方平台
	 */
	public static void configurePlatforms() {
		// 微信
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_SECRET");
		// 新浪微博
		PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY",
				"YOUR_WEIBO_APP_SECRET");
		// QQ、QQSpace
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		// Switches off the share library's own log output.
		Log.LOG = false;
		Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
	}

	public static void ensureContext() {
		Context context = ContextUtil.getContext();
		if (context != null) {
			return;
		}
	}

    /**
     * 分享、记录日志和上传日志
     */
	public static void shareAndLog(int socialType, final ShareModel model,
								   final Context context, final DialogFragment dialog) {
        // Writes the share log, but sends no analytics event because eventId is null.
        doShare(null, socialType, model, context, dialog, true);
    }

	/**
	 * 分享、记录日志和上传日志
	 */
	public static void shareWithLog(final String eventId, int socialType, final ShareModel model,
								   final Context context, final DialogFragment dialog) {
		// With a non-null eventId, success both sends the analytics event and writes the share
		// log.
		doShare(eventId, socialType, model, context, dialog, true);
	}

    /**
     * 分享
     */
    public static void share(int socialType, final ShareModel model,
                             final Context context, final DialogFragment dialog) {
        // Plain share: no analytics event and no log entry. The success toast is still shown.
        doShare(null, socialType, model, context, dialog, false);
    }

    public static void doShare(final String eventId, int socialType, final ShareModel model,
                               final Context context, final DialogFragment dialog, final boolean isLog) {
        if (null != dialog) {
            // Dismisses the picker dialog first. dismissAllowingStateLoss does not throw if the
            // fragment state is already saved.
            dialog.dismissAllowingStateLoss();
        }

        // The context must be an Activity, otherwise this cast throws before anything is shared.
        ShareAction shareAction = new ShareAction((Activity) context);
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                CommonUtil.showToast("分享成功");
                // model.channel is read when the callback fires, after the switch below has set it
                // for the chosen platform.
                reportShareEvent(context, eventId, model.channel);
                if (isLog) {
                    // Types with no case in getShareCode are logged with code 0.
                    logShareResult(model, getShareCode(model), FLAG_ENABLED);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                if (isLog) {
                    logShareResult(model, getShareCode(model), FLAG_DISABLED);
                }
            }

            // A cancelled share produces no toast, no event and no log.
            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        });
        // Code mapping: 1 is QQ friend, 2 is WeChat friend, 3 is Weibo, 4 is QZone, 5 is WeChat
        // moments. Any other code sets no platform and leaves the channel unchanged.
        switch (socialType) {
            case 2:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                model.channel = WECHAT_FRIEND_CHANNEL;
                break;
            case 3:
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                model.channel = SINA_WEIBO_CHANNEL;
                break;
            case 1:
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                model.channel = QQ_FRIEND_CHANNEL;
                break;
            case 4:
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                model.channel = QQ_SPACE_CHANNEL;
                break;
            case 5:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                model.channel = WECHAT_MOMENT_CHANNEL;
                break;
            default:
                break;
        }

        // This must follow the switch, because buildUrl puts model.channel into the link.
        applyShareContent(model, shareAction, socialType);

        shareAction.share();
    }

    /**
     * Decides what media, link and text reach the platform. Code 3 (Weibo) and the three photo
     * types get special treatment.
     */
    private static void applyShareContent(ShareModel model, ShareAction shareAction, int socialType) {
        String text = null;
        // Fallback picture on the H5 domain, used when the model has no bitmap or image URL.
        String defaultImageUrl = UrlDomainConfig.getInstance().getH5Url() + "style/img/72.png";
        //新浪微博和图片类型不设置跳转链接
        if (socialType != 3 && model.type != TYPE_PHOTO
                && model.type != TYPE_PHOTO_CARD && model.type != TYPE_PHOTO_LINK) {
            // For example, TYPE_GAME with id "7" shared to QQ links to the H5 address plus
            // "game/7?h_source=2&channel=qq_friend&sportType=basketball".
            shareAction.withTargetUrl(model.buildUrl());
        }
        // Photo types use the in-memory bitmap when present. imageUrl is ignored for them.
        if (model.type == TYPE_PHOTO ||
                model.type == TYPE_PHOTO_CARD || model.type == TYPE_PHOTO_LINK) {
            UMImage image;
            if (null != model.image) {
                image = new UMImage(ArenaGameApplication.getInstance(), model.image);
            } else {
                image = new UMImage(ArenaGameApplication.getInstance(), defaultImageUrl);
            }
            shareAction.withMedia(image);
            // Only Weibo and QZone get spliced text with a photo. On other platforms text stays
            // null.
            if (socialType == 3 || socialType == 4) {
                text = model.buildContent();
            }
        } else if (model.type == TYPE_VIDEO) {
            // Weibo videos are not sent as UMVideo media. Instead, the title and link go into the
            // text through share_content3.
            if (socialType == 3) {//新浪微博
                text = ArenaGameApplication.getInstance().getString(
                        R.string.share_content3, model.title, model.buildUrl());
            } else {//其它平台分享视频
                // share_content1 is formatted with the title to make the text used on video
                // shares.
                text = String.format(ArenaGameApplication.getInstance().getString(R.string.share_content1), model.title);
                if (socialType == 5) {//微信朋友圈
                    // This overwrites model.title with the formatted text. The change persists on
                    // the model, so withTitle below and the logged Detail both see the new title.
                    model.title = text;
                }
                UMVideo video = new UMVideo(model.buildUrl());
                video.setTitle(model.title);
                if (!TextUtils.isEmpty(model.imageUrl)) {
                    video.setThumb(new UMImage(ArenaGameApplication.getInstance(), model.imageUrl));
                } else {
                    video.setThumb(new UMImage(ArenaGameApplication.getInstance(), defaultImageUrl));
                }
                shareAction.withMedia(video);
            }
        } else if(model.type == TYPE_RANK_CARD || model.type == TYPE_ACTIVITY_CARD) {
            // Rank and activity cards attach an image on every platform, Weibo included, with the
            // spliced text as the image title.
            text = model.buildContent();
            UMImage image;
            if (!TextUtils.isEmpty(model.imageUrl)) {
                image = new UMImage(ArenaGameApplication.getInstance(), model.imageUrl);
            } else {
                image = new UMImage(ArenaGameApplication.getInstance(), defaultImageUrl);
            }
            image.setTitle(text);
            shareAction.withMedia(image);
        } else {
            // This covers all remaining types. On Weibo they get text only: no image, and no link
            // either. The URL reaches Weibo only if the splicer puts it into the text.
            text = model.buildContent();
            if (socialType != 3) {
                UMImage image;
                if (!TextUtils.isEmpty(model.imageUrl)) {
                    image = new UMImage(ArenaGameApplication.getInstance(), model.imageUrl);
                } else {
                    image = new UMImage(ArenaGameApplication.getInstance(), defaultImageUrl);
                }
                image.setTitle(text);
                shareAction.withMedia(image);
            }
        }
        // text can still be null here, for example for a photo shared to QQ.
        shareAction.withText(text).withTitle(model.title);
    }

	private static void reportShareEvent(Context context, String eventId, String channel) {
		// The event is sent only for a non-null eventId, with the channel as its single attribute.
		if (null != eventId) {
			HashMap<String, String> extendKey = new HashMap<String, String>();
			extendKey.put("CHANEL", channel);
			MobclickAgent.onEvent(context, eventId, extendKey);
		}
	}

	/**
	 * 分享结果日志
	 */
	private static void logShareResult(ShareModel model, int type, int status) {
		// Builds one share log record: type code, local time as "yyyy-MM-dd HH:mm:ss", model id,
		// title, channel and status. It is handed to ActionLog with the flush flag set.
		ShareLogServerModel logServerModel = new ShareLogServerModel();
		logServerModel.SubType = type;
		logServerModel.ShrTime = TimeUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		logServerModel.TraceId = model.id;
		logServerModel.Detail = model.title;
		logServerModel.Channel = model.channel;
		logServerModel.ShrStatus = status;
		ActionLog.addLogWithFlush(ActionLog.TYPE_SHARE, logServerModel, true);
	}

	private static int getShareCode(ShareModel model) {
		// Codes run from 201 to 214. TYPE_TEAM maps to 204 and TYPE_PROFILE to 205. Rank, city
		// rank, stadium rank, GARENA and stadium types keep 0.
		int shareCode = 0;
		switch (model.type) {
			case TYPE_VIDEO:
				shareCode = 201;
				break;
			case TYPE_GAME:
				shareCode = 202;
				break;
			case TYPE_LEAGUE:
				shareCode = 203;
				break;
			case TYPE_PROFILE:
				shareCode = 205;
				break;
			case TYPE_TEAM:
				shareCode = 204;
				break;
			case TYPE_PLAYER:
				shareCode = 206;
				break;
			case TYPE_TEAM_STATS:
				shareCode = 207;
				break;
			case TYPE_FOOTBALL_TEAM_STATS:
				shareCode = 208;
				break;
			case TYPE_PHOTO:
				shareCode = 209;
				break;
			case TYPE_PHOTO_CARD:
				shareCode = 210;
				break;
			case TYPE_PHOTO_LINK:
				shareCode = 211;
				break;
			case TYPE_RANK_CARD:
				shareCode = 212;
				break;
			case TYPE_ACTIVITY_CARD:
				shareCode = 213;
				break;
			case TYPE_URL:
				shareCode = 214;
				break;
		}
		return shareCode;
	}

	/**
	 * The data for one share. The caller fills the public fields, and doShare sets channel.
	 */
	public static class ShareModel {

		/**
		 * 分享对象ID
		 */
		public String id = "";
		/**
		 * Read only by the TYPE_PLAYER URL.
		 */
		public String teamId = "";
        /**
		 * 分享内容类型
		 */
		public int type;
		public String title = "";
		/**
		 * Used for video thumbnails and card or other images, but never for the photo types.
		 */
		public String imageUrl = "";
		/**
		 * Used only by the photo types, where it takes priority over the default image.
		 */
		public Bitmap image;
        /**
         * Returned as-is by buildUrl for TYPE_URL, without h_source, channel or sportType added.
         */
        public String url;
		public String sportType;

		/**
		 * Empty until doShare sets it, so buildUrl called earlier yields "channel=" with no value.
		 */
		private String channel = "";
		/**
		 * Nothing changes this, so every generated link carries h_source=2.
		 */
		private int source = 2;
        /**
         * 分享内容拼接，要求调用方实现一个接口用于拼接更多的分享相关参数及分享文案
         */
		private OnContentSplicer contentSplicer;
		/**
		 * Extra query pairs that buildUrl appends in the map's iteration order.
		 */
		private ArrayMap<String, String> params = new ArrayMap<>();

        public ShareModel() {
            // Without an argument the sport defaults to "basketball".
            this("basketball");
        }

		public ShareModel(String sportType) {
			this.sportType = sportType;
		}

		public void setContentSplicer(OnContentSplicer contentSplicer) {
			this.contentSplicer = contentSplicer;
		}

		public void addParam(String key, String value) {
			params.put(key, value);
		}

		/**
		 * Builds the link from the H5 domain, a type-specific path, the id and the query fields.
		 * Types with no branch start from an empty string.
		 */
		public String buildUrl() {
			String url = "";
			UrlDomainConfig config = UrlDomainConfig.getInstance();
			// A null or empty sportType is replaced with "basketball" and written back to the
			// field.
			if (TextUtils.isEmpty(sportType)) {
				sportType = "basketball";
			}
			if (type == TYPE_VIDEO) {
				url = config.getH5Url() + "v/"
						+ id + "?h_source=" + source
						+ "&channel=" + channel
						+ "&sportType=" + sportType;
			} else if (type == TYPE_GAME) {
				url = config.getH5Url() + "game/"
						+ id + "?h_source=" + source
						+ "&channel=" + channel
						+ "&sportType=" + sportType;
			} else if (type == TYPE_LEAGUE) {
				url = config.getH5Url() + "league/"
						+ id + "?h_source=" + source
						+ "&channel=" + channel
						+ "&sportType=" + sportType;
			} else if (type == TYPE_PROFILE) {
				url = config.getH5Url() + "profile/"
						+ id + "?h_source=" + source
						+ "&channel=" + channel
						+ "&sportType=" + sportType;
			} else if (type == TYPE_TEAM) {
				url = config.getH5Url() + "team/"
						+ id + "?h_source=" + source
						+ "&channel=" + channel
						+ "&sportType=" + sportType;
			} else if (type == TYPE_PLAYER) {
				// Player links put teamId first in the query, before h_source.
				url = config.getH5Url() + "player/"
						+ id + "?teamId=" + teamId
                        + "&h_source=" + source + "&channel=" + channel
                        + "&sportType=" + sportType;
			} else if (type == TYPE_TEAM_STATS) {
				url = config.getH5Url() + "teamstats/"
						+ id + "?h_source=" + source
						+ "&channel=" + channel
						+ "&sportType=" + sportType;
			} else if (type == TYPE_FOOTBALL_TEAM_STATS) {
				url = config.getH5Url() + "footballteamstats/"
						+ id + "?h_source=" + source
						+ "&channel=" + channel
						+ "&sportType=" + sportType;
			} else if (type == TYPE_RANK_CARD) {
				url = config.getH5Url() + "card/"
						+ id + "?h_source=" + source
						+ "&channel=" + channel
						+ "&sportType=" + sportType;
			} else if (type == TYPE_ACTIVITY_CARD) {
				url = config.getH5Url() + "activity/"
						+ id + "?h_source=" + source
						+ "&channel=" + channel
						+ "&sportType=" + sportType;
			}  else if (type == TYPE_RANK) {
                // The rank link has no id segment.
                url = config.getH5Url() + "rank"
                        + "?h_source=" + source
                        + "&channel=" + channel
                        + "&sportType=" + sportType;
            } else if (type == TYPE_CITY_RANK) {
                url = config.getH5Url() + "cityrank/"
                        + id + "?h_source=" + source
                        + "&channel=" + channel
                        + "&sportType=" + sportType;
            } else if (type == TYPE_STADIUM_RANK) {
                url = config.getH5Url() + "stadiumrank/"
                        + id + "?h_source=" + source
                        + "&channel=" + channel
                        + "&sportType=" + sportType;
            } else if (type == TYPE_GARENA) {
                url = config.getH5Url() + "garena/"
                        + id + "?h_source=" + source
                        + "&channel=" + channel
                        + "&sportType=" + sportType;
            } else if (type == TYPE_STADIUM) {
                url = config.getH5Url() + "stadium/"
                        + id + "?h_source=" + source
                        + "&channel=" + channel
                        + "&sportType=" + sportType;
            } else if (type == TYPE_URL) {
                url = this.url;
            }
			// Appends each pair as "&key=value" without encoding. For example, TYPE_VIDEO with id
			// "42", channel "wc_friend" and the pair from=app gives
			// "v/42?h_source=2&channel=wc_friend&sportType=basketball&from=app" after the H5
			// domain.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				url = url + "&" + entry.getKey() + "=" + entry.getValue();
			}
			return url;
		}

		private String buildContent() {
			// Without a splicer the content is an empty string. A splicer receives this model and
			// a freshly built URL.
			return null != contentSplicer ? contentSplicer.splice(this, buildUrl()) : "";
		}

		/**
		 * Supplied by callers to write the share text for a model, given its generated link.
		 */
		public interface OnContentSplicer {
			String splice(ShareModel model, String url);
		}
	}
}
