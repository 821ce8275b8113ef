/*
 * Wraps the share library's install check, authorization, deauthorization and profile fetch for
 * two platforms chosen by an int code: 1 for QQ and 2 for WeChat. Other codes do nothing, and the
 * two query methods then return false. The Context passed in must be an Activity: every call casts
 * it, some to AppCompatActivity. The two query methods switch off the library's global toast flag
 * for the duration of the call and catch any exception as a false result. The three action methods
 * have no try block, and they report results only through the given UMAuthListener.
 */
package com.ixreren.arena.social;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 第三方OAuth授权工具
 */
public class OAuthUtil {

    private static final String TAG = "OAuthUtil";

    /**
     * 判断指定平台App是否已安装
     */
    public static boolean isInstalled(Context context, int socialType) {
        // Config.IsToastTip is a global static flag. It is cleared before the library call, and
        // the finally block always sets it back to true, even when the call throws.
        Config.IsToastTip = false;//调用该接口时不显示Toast
        boolean bInstalled = false;
        try {
            switch (socialType) {
                case 1:
                    // The cast needs an AppCompatActivity. Any other Context throws
                    // ClassCastException, which the catch below turns into a false result.
                    bInstalled = UMShareAPI.get(context).isInstall((AppCompatActivity) context, SHARE_MEDIA.QQ);
                    break;
                case 2:
                    bInstalled = UMShareAPI.get(context).isInstall((AppCompatActivity) context, SHARE_MEDIA.WEIXIN);
                    break;
                default:
                    break;
            }
        } catch (Exception exception) {
            // 异常时按未安装处理
        } finally {
            Config.IsToastTip = true;//恢复Toast设置
        }
        return bInstalled;
    }

    /**
     * 是否已授权
     */
    public static boolean isAuthorized(Context context, int socialType) {
        Config.IsToastTip = false;//调用该接口时不显示Toast
        boolean bAuthorized = false;
        try {
            switch (socialType) {
                case 1:
                    // This check casts only to Activity, a wider type than the AppCompatActivity
                    // cast used by the other methods.
                    bAuthorized = UMShareAPI.get(context).isAuthorize((Activity) context, SHARE_MEDIA.QQ);
                    break;
                case 2:
                    bAuthorized = UMShareAPI.get(context).isAuthorize((Activity) context, SHARE_MEDIA.WEIXIN);
                    break;
                default:
                    break;
            }
        } catch (Exception exception) {
            // 异常时按未授权处理
        } finally {
            Config.IsToastTip = true;//恢复Toast设置
        }

        return bAuthorized;
    }

    /**
     * 授权
     */
    public static void authorize(Context context, int socialType,
                                 UMAuthListener authListener) {

        // An unknown socialType makes no call, so authListener is never invoked. A failed cast is
        // not caught and reaches the caller.
        switch (socialType) {
            case 1:
                UMShareAPI.get(context).doOauthVerify((AppCompatActivity) context, SHARE_MEDIA.QQ, authListener);
                break;
            case 2:
                UMShareAPI.get(context).doOauthVerify((AppCompatActivity) context, SHARE_MEDIA.WEIXIN, authListener);
                break;
            default:
                break;
        }
    }

    /**
     * 取消授权
     */
    public static void deleteAuthorization(Context context, int socialType,
                                           UMAuthListener authListener) {
        // There is no default branch, so codes other than 1 and 2 fall through with no call and
        // the listener is never invoked.
        switch (socialType) {
            case 1:
                UMShareAPI.get(context).deleteOauth((AppCompatActivity) context, SHARE_MEDIA.QQ, authListener);
                break;
            case 2:
                UMShareAPI.get(context).deleteOauth((AppCompatActivity) context, SHARE_MEDIA.WEIXIN, authListener);
                break;
        }
    }

    /**
     * 获取用户信息
     */
    public static void fetchPlatformInfo(Context context, int socialType,
                                         UMAuthListener authListener) {
        // The platform's user info comes back through authListener. An unknown code makes no
        // request.
        switch (socialType) {
            case 1:
                UMShareAPI.get(context).getPlatformInfo((AppCompatActivity) context, SHARE_MEDIA.QQ, authListener);
                break;
            case 2:
                UMShareAPI.get(context).getPlatformInfo((AppCompatActivity) context, SHARE_MEDIA.WEIXIN, authListener);
                break;
            default:
                break;
        }

    }
}
