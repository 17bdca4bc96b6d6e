/*
 * Turns push-service broadcasts into app actions: it records the registration id, reports message
 * and notification events to the backend, and opens a page when the user taps a notification.
 * onReceive sorts each broadcast by its action string. For a tapped notification, it reads the
 * EXTRA JSON and looks at its isUrl value. It then starts the app, opens a web page, or stores ids
 * from the payload in the instance fields and routes a page id through openTargetPage. The three
 * report methods share one rule: a registration id is needed, taken from App.registrationId first
 * and EventTracker second.
 */
package com.prisavan.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.jpush.android.helper.Logger;

import com.prisavan.App;
import com.prisavan.activities.AdvertisementActivity;
import com.prisavan.activities.CommodityDetailsActivity;
import com.prisavan.activities.DailyPracticeActivity;
import com.prisavan.activities.ExaminationPointExercisesActivity;
import com.prisavan.activities.HighFrequencyQuestionBankActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.NoticeDetailActivity;
import com.prisavan.activities.PreexamQuestionsActivity;
import com.prisavan.activities.TopicOfThePastYearsActivity;
import com.prisavan.utils.HttpRequester;
import com.prisavan.utils.EmptyChecker;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tracking.EventTracker;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    /**
     * These fields carry payload values from onReceive to openTargetPage. onReceive sets a field
     * only when its key is present in EXTRA, so a missing key leaves the field at its current
     * value, which is empty on a new instance.
     */
    private String noticeId = ""; // 公告id(公告)
    private String commodityId = ""; // 商品id(精选/商品)
    private String courseList = ""; // 课程列表
    private String moduleId = ""; // 模块id(考前押题类型)

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // Any exception below is caught and logged, and the broadcast then ends with no page
        // opened. Examples are EXTRA that is not a JSON object, or a ModuleId that is not an
        // integer.
        try {
            Bundle bundle = intent.getExtras();
            // bundleToString expands the EXTRA JSON key by key, so the log shows each custom field
            // on its own line.
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

            // The registration id stored here is the first source the three report methods check,
            // before they fall back to EventTracker.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                App.registrationId = regId;

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // The in-app message is reported before the local broadcast is sent, so the
                // backend gets the report whether or not a screen is listening.
                String msg_id = bundle.getString("cn.jpush.android.MSG_ID");
                // 搜集APP内信息
                reportAppInsideMessage(context, msg_id);
                // 发本地广播
                broadcastMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the key is absent; the value is only logged.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // A received notification is reported only when the user has not turned off
                // notifications for the app, because the report counts a delivery that was shown.
                boolean enable = isNotificationEnabled(context);
                if (enable) {
                    // 搜集不打开通知信息
                    String msg_id = bundle.getString("cn.jpush.android.MSG_ID");
                    reportIsSendMessage(context, msg_id);
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // 搜集打开通知信息
                String msg_id = bundle.getString("cn.jpush.android.MSG_ID");
                reportOpenedMessage(context, msg_id);
                //打开自定义的Activity
                JSONObject object = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                // A payload with no isUrl key, or an isUrl value other than "0", "1" or "2", opens
                // nothing after the report.
                if (object.has("isUrl")) {
                    if (object.optString("isUrl").equals("0")) {
                        String mPackageName = context.getPackageName();
                        // For isUrl "0" the app's own package is looked up. The launch activity is
                        // started only when the app is not already in the foreground, so a tap
                        // while the app is in use leaves the current screen as it is.
                        boolean isHas = isPackageInstalled(context, mPackageName);
                        if (isHas) {
                            if (!isAppInForeground(context)) {
                                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(mPackageName);
                                context.startActivity(launchIntent);
                            }
                        }
                    } else if (object.optString("isUrl").equals("1")) {
                        if (object.has("jumpUrl")) {
                            String url = object.optString("jumpUrl");
                            if (!url.contains("http")) {
                                url = "https://" + url;
                            }
                            Intent intent1 = new Intent(context, AdvertisementActivity.class)
                                    .putExtra("link", url)
                                    .putExtra("state", "1")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                        }
                    } else if (object.optString("isUrl").equals("2")) {
                        // The ids are stored before dispatch because openTargetPage reads
                        // noticeId, commodityId and moduleId from these fields and not from the
                        // JSON.
                        if (object.has("noticeId")) {
                            noticeId = object.optString("noticeId");
                        }
                        if (object.has("commodityId")) {
                            commodityId = object.optString("commodityId");
                        }
                        if (object.has("courseList")) {
                            courseList = object.optString("courseList");
                        }
                        if (object.has("ModuleId")) {
                            moduleId = object.optString("ModuleId");
                        }

                        // SpecifiedPageId takes priority over SpecifiedPageTitle. An empty value
                        // for whichever key is found opens the launch activity instead of looking
                        // at the other key.
                        if (object.has("SpecifiedPageId")) {
                            if (!object.optString("SpecifiedPageId").isEmpty()) {
                                openTargetPage(context, object.optString("SpecifiedPageId"));  //打开指定页面ID
                            } else {
                                openLaunchActivity(context);
                            }

                        } else if (object.has("SpecifiedPageTitle")) {
                            if (!object.optString("SpecifiedPageTitle").isEmpty()) {
                                String pageTitle = object.optString("SpecifiedPageTitle"); //指定要跳转的页面标题
                                // A title with no match maps to "99", which openTargetPage's
                                // default case turns into opening the launch activity.
                                String ids = titleToPageId(pageTitle);
                                openTargetPage(context, ids);
                            } else {
                                openLaunchActivity(context);
                            }
                        } else {
                            openLaunchActivity(context);
                        }
                    }
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // A missing extra reads as false, so the log then shows a disconnect.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Logger.e(TAG, "[MyReceiver] handling failed: " + e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Builds a log string with one "\nkey:..., value:..." line per bundle key. Each key is
        // read with the getter that fits its type, so typed values print as numbers or booleans
        // and not through generic get.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A null or empty EXTRA is skipped with an info log, so it adds no line to the
                // result.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON key gets its own line, printed under the EXTRA bundle
                    // key. A parse error is logged, and the keys already added stay in the result.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Every other key goes through Bundle.get, so its value prints through string
                // concatenation.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * 发本地广播
     */
    private void broadcastMessage(Context context, Bundle bundle) {
        // The local broadcast is sent only while MainActivity reports it is in the foreground. At
        // other times the message is only logged and reported, and it is not delivered in-app.
        if (MainActivity.isForeground) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent("com.prisavan.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // The "extras" string is attached only when it parses as a JSON object with at least
            // one key. "{}" and text that is not JSON are both left off, and "message" is still
            // sent.
            if (!EmptyChecker.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {
                }

            }
            // LocalBroadcastManager delivers only to receivers registered inside this app's
            // process under the action string above.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }

    /**
     * 用户打开通知
     */
    private void reportOpenedMessage(Context mContext, String msgId) {
        // Reports a tapped notification to the addOpenJGMsg endpoint. The response is parsed only
        // to read errcode and the value is not used; failures are ignored.
        HashMap<String, String> hashMap = new HashMap<>();
        String registrationID = "";
        // An empty App.registrationId falls back to EventTracker's value. When both are empty, the
        // method sends nothing.
        if (!App.registrationId.isEmpty()) {
            registrationID = App.registrationId;
        } else if (!EventTracker.getInstance().getRegistrationId(mContext).isEmpty()) {
            registrationID = EventTracker.getInstance().getRegistrationId(mContext);
        }
        if (!registrationID.isEmpty()) {
            hashMap.put("market", App.market);
            hashMap.put("RegistrationID", registrationID);
            // The raw uid is sent here, even when empty. reportAppInsideMessage replaces an empty
            // uid with "0".
            hashMap.put("userid", App.getUser(mContext).getUid());
            hashMap.put("msg_id", msgId);
            HttpRequester.request(App.baseUrl + "/index/addOpenJGMsg", hashMap, s -> {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    jsonObject.getInt("errcode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }, e -> {
            });
        }


    }

    /**
     * 收到通知, 未打开
     */
    private void reportIsSendMessage(Context mContext, String msgId) {
        // Sends the same fields as reportOpenedMessage to the addIsSendJGMsg endpoint, for a
        // notification that arrived but was not tapped. The same registration id fallback applies,
        // and nothing is sent when no id is found.
        HashMap<String, String> hashMap = new HashMap<>();
        String registrationID = "";
        if (!App.registrationId.isEmpty()) {
            registrationID = App.registrationId;
        } else if (!EventTracker.getInstance().getRegistrationId(mContext).isEmpty()) {
            registrationID = EventTracker.getInstance().getRegistrationId(mContext);
        }
        if (!registrationID.isEmpty()) {
            hashMap.put("market", App.market);
            hashMap.put("RegistrationID", registrationID);
            hashMap.put("userid", App.getUser(mContext).getUid());
            hashMap.put("msg_id", msgId);
            HttpRequester.request(App.baseUrl + "/index/addIsSendJGMsg", hashMap, s -> {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    jsonObject.getInt("errcode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }, e -> {
            });
        }


    }


    /**
     * 应用内消息上报
     */
    private void reportAppInsideMessage(Context mContext, String msgId) {
        // Reports a custom in-app message to the addAppInsideMsg endpoint. The fields and
        // registration id rule are the same as in the other reports, with a fixed "type" of "1"
        // added.
        HashMap<String, String> hashMap = new HashMap<>();
        String registrationID = "";
        if (!App.registrationId.isEmpty()) {
            registrationID = App.registrationId;
        } else if (!EventTracker.getInstance().getRegistrationId(mContext).isEmpty()) {
            registrationID = EventTracker.getInstance().getRegistrationId(mContext);
        }
        if (!registrationID.isEmpty()) {
            hashMap.put("market", App.market);
            hashMap.put("RegistrationID", registrationID);
            // An empty uid is sent as "0"; for example, a user with no uid is reported with userid
            // "0".
            hashMap.put("userid", App.getUser(mContext).getUid().isEmpty() ? "0" : App.getUser(mContext).getUid());
            hashMap.put("msg_id", msgId);
            hashMap.put("type", "1");
            HttpRequester.request(App.baseUrl + "/index/addAppInsideMsg", hashMap, s -> {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    jsonObject.getInt("errcode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }, e -> {
            });
        }


    }


    /**
     * 判断该包名app是否安装
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        // Asks PackageManager for the package's info. NameNotFoundException leaves packageInfo
        // null, so the method returns false for a package that is not installed.
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断app是否在前台
     */
    public boolean isAppInForeground(Context context) {
        // Finds this app's process by comparing each running process name with the package name.
        // The app counts as foregrounded only when that process has IMPORTANCE_FOREGROUND.
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String mPackageName = context.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses may return null; that case is treated as not in the foreground.
        if (processInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
            if (appProcess.processName.equals(mPackageName)) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) //前台
                    return true;
            }
        }
        return false;
    }

    /**
     * 判断通知是否打开
     */
    private boolean isNotificationEnabled(Context context) {
        // Any exception from the compat query yields false. In that case onReceive skips the
        // delivery report.
        boolean isOpened = false;
        try {
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpened;
    }

    /**
     * 指定页面ID跳转
     */
    private void openTargetPage(Context context, String pageId) {
        // Maps a page id string to an activity. Every path either starts an activity, opens the
        // launch activity, or returns without starting anything.
        Intent intent = null;
        switch (pageId) {
            case "1":
                openLaunchActivity(context);
                return;
            case "2": //考点练习
                // Cases "2" to "8" need a selected course with a non-null, non-empty id to pass as
                // "courseId". Without one they open the launch activity, because those pages
                // cannot load without a course.
                if (App.getInstance().selectedCourse != null) {
                    if (App.getInstance().selectedCourse.getId() != null && !App.getInstance().selectedCourse.getId().isEmpty()) {
                        intent = new Intent(context, ExaminationPointExercisesActivity.class)
                                .putExtra("courseId", App.getInstance().selectedCourse.getId())
                                .putExtra("type", 17)
                                .putExtra("typeTitle", "考点练习");
                        break;
                    } else {
                        openLaunchActivity(context);
                        return;
                    }
                } else {
                    openLaunchActivity(context);
                    return;
                }
            case "3"://每日一练
                if (App.getInstance().selectedCourse != null) {
                    if (App.getInstance().selectedCourse.getId() != null && !App.getInstance().selectedCourse.getId().isEmpty()) {
                        intent = new Intent(context, DailyPracticeActivity.class)
                                .putExtra("courseId", App.getInstance().selectedCourse.getId())
                                .putExtra("type", 133)
                                .putExtra("typeTitle", "每日一练");
                        break;
                    } else {
                        openLaunchActivity(context);
                        return;
                    }
                } else {
                    openLaunchActivity(context);
                    return;
                }
            case "4"://历年真题
                if (App.getInstance().selectedCourse != null) {
                    if (App.getInstance().selectedCourse.getId() != null && !App.getInstance().selectedCourse.getId().isEmpty()) {
                        intent = new Intent(context, TopicOfThePastYearsActivity.class)
                                .putExtra("courseId", App.getInstance().selectedCourse.getId())
                                .putExtra("type", 11)
                                .putExtra("typeTitle", "历年真题");
                        break;
                    } else {
                        openLaunchActivity(context);
                        return;
                    }
                } else {
                    openLaunchActivity(context);
                    return;
                }
            case "5": // 高频题库
                if (App.getInstance().selectedCourse != null) {
                    if (App.getInstance().selectedCourse.getId() != null && !App.getInstance().selectedCourse.getId().isEmpty()) {
                        intent = new Intent(context, HighFrequencyQuestionBankActivity.class)
                                .putExtra("courseId", App.getInstance().selectedCourse.getId())
                                .putExtra("type", 20)
                                .putExtra("typeTitle", "高频题库");
                        break;
                    } else {
                        openLaunchActivity(context);
                        return;
                    }
                } else {
                    openLaunchActivity(context);
                    return;
                }
            case "6": //考前押题
                // The "type" extra defaults to 293 and is replaced by ModuleId when that is set.
                // For example, ModuleId "300" passes 300; a value that is not an integer throws,
                // and onReceive's catch then opens nothing.
                int type = 293;
                if (!moduleId.isEmpty()) {
                    type = Integer.parseInt(moduleId);
                }
                if (App.getInstance().selectedCourse != null) {
                    if (App.getInstance().selectedCourse.getId() != null && !App.getInstance().selectedCourse.getId().isEmpty()) {
                        intent = new Intent(context, PreexamQuestionsActivity.class)
                                .putExtra("courseId", App.getInstance().selectedCourse.getId())
                                .putExtra("type", type)
                                .putExtra("typeTitle", "考前押题");
                        break;
                    } else {
                        openLaunchActivity(context);
                        return;
                    }
                } else {
                    openLaunchActivity(context);
                    return;
                }
            case "7": //智能刷题
                if (App.getInstance().selectedCourse != null) {
                    if (App.getInstance().selectedCourse.getId() != null && !App.getInstance().selectedCourse.getId().isEmpty()) {
                        intent = new Intent(context, ExaminationPointExercisesActivity.class)
                                .putExtra("courseId", App.getInstance().selectedCourse.getId())
                                .putExtra("type", 31)
                                .putExtra("typeTitle", "智能刷题");
                        break;
                    } else {
                        openLaunchActivity(context);
                        return;
                    }
                } else {
                    openLaunchActivity(context);
                    return;
                }
            case "8": // 模拟测试
                if (App.getInstance().selectedCourse != null) {
                    if (App.getInstance().selectedCourse.getId() != null && !App.getInstance().selectedCourse.getId().isEmpty()) {
                        intent = new Intent(context, TopicOfThePastYearsActivity.class)
                                .putExtra("courseId", App.getInstance().selectedCourse.getId())
                                .putExtra("type", 5)
                                .putExtra("typeTitle", "模拟测试");
                        break;
                    } else {
                        openLaunchActivity(context);
                        return;
                    }
                } else {
                    openLaunchActivity(context);
                    return;
                }
            case "9": //章节课
                // The tab index is set before the foreground check, so it already holds the new
                // value on every branch, including the one that starts the launch activity.
                App.mainTabIndex = 2;
                if (isAppInForeground(context)) {
                    // When the app is foregrounded and MainActivity is already showing, nothing is
                    // started. Otherwise MainActivity is opened.
                    if (!App.isMainActivityShowing) {
                        intent = new Intent(context, MainActivity.class);
                        break;
                    } else {
                        return;
                    }
                } else {
                    openLaunchActivity(context);
                    return;
                }
            case "10": //精选
                App.mainTabIndex = 3;
                if (isAppInForeground(context)) {
                    if (!App.isMainActivityShowing) {
                        intent = new Intent(context, MainActivity.class);
                        break;
                    } else {
                        return;
                    }
                } else {
                    openLaunchActivity(context);
                    return;
                }
            case "11": //单个商品详情
                // The ids for cases "11" and "12" come from the fields set in onReceive, so an
                // absent key sends the field's current value, empty on a new instance.
                intent = new Intent(context, CommodityDetailsActivity.class)
                        .putExtra("id", commodityId);
                break;
            case "12": //通知详情
                intent = new Intent(context, NoticeDetailActivity.class)
                        .putExtra("noticeId", noticeId);
                break;
            // Unknown ids, including the "99" that titleToPageId returns for an unknown title,
            // open the launch activity.
            default:
                openLaunchActivity(context);
                return;
        }
        // intent is null only on the paths that have already returned. FLAG_ACTIVITY_NEW_TASK is
        // added because a receiver's context is not an activity, and Android needs a new task to
        // start one from it.
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }


    /**
     * 打开APP
     */
    private void openLaunchActivity(Context mContext) {
        // Starts the package manager's launch intent for this app as it is returned, with no extra
        // flags added.
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        mContext.startActivity(intent);
    }


    /**
     * 标题对应页面ID
     */
    private String titleToPageId(String title) {
        // Turns a Chinese page title into the page id used by openTargetPage; for example, "每日一练"
        // gives "3". Titles are matched exactly, and any other title returns "99".
        String pageId = "99";
        switch (title) {
            case "首页":
                pageId = "1";
                break;
            case "考点练习":
                pageId = "2";
                break;
            case "每日一练":
                pageId = "3";
                break;
            case "历年真题":
                pageId = "4";
                break;
            case "高频题库":
                pageId = "5";
                break;
            case "考前押题":
                pageId = "6";
                break;
            case "智能刷题":
                pageId = "7";
                break;
            case "模拟测试":
                pageId = "8";
                break;
            case "章节课":
                pageId = "9";
                break;
            case "精选":
                pageId = "10";
                break;
            case "单个商品详情":
                pageId = "11";
                break;
            case "通知详情":
                pageId = "12";
                break;
        }
        return pageId;
    }


}
