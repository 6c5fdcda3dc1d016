/*
 * Turns a tapped Advert into navigation. entryUI switches on advert.type and then does one of
 * three things: starts the matching screen with the extras it expects, posts an EventBus event, or
 * first sends a user with no stored profile to phone-number login. The single instance is created
 * lazily by a holder class on the first newInstance call and keeps no state, so one instance
 * serves every caller. Most private helpers add FLAG_ACTIVITY_NEW_TASK so they can start from any
 * Context. The inline launches for types 50, 51, 52 and 58 and the image preview add no such flag.
 */
package com.mivefen.student.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.ImageTextDetailActivity;
import com.mivefen.student.course.activity.SpecialFamousActivity;
import com.mivefen.student.course.activity.SpecialTopicActivity;
import com.mivefen.student.course.activity.VoiceDetailActivity;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.CertificateDetailActivity;
import com.mivefen.student.home.activity.CertificateTestActivity;
import com.mivefen.student.home.activity.TravelDetailActivity;
import com.mivefen.student.home.activity.VipCenterActivity;
import com.mivefen.student.home.model.Advert;
import com.mivefen.student.home.model.CertificateExam;
import com.mivefen.student.home.model.ZhaoPinEvent;
import com.mivefen.student.live.activity.LiveColumnActivity;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.login.activity.WebViewActivity;
import com.mivefen.student.material.activity.PreviewMaterialActivity;
import com.mivefen.student.personal.activity.CircleSubjuectDetailActivity;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;

public final class AdvertUtils {
    private AdvertUtils() {
    }

    public static AdvertUtils newInstance() {
        return AdvertUtilsHolder.advertUtils;
    }

    /**
     * Initialising this nested class builds the instance once, on first access. The JVM's
     * class-initialisation lock makes that thread-safe without explicit synchronisation.
     */
    static class AdvertUtilsHolder {
        static final AdvertUtils advertUtils = new AdvertUtils();
    }

    /**
     * 广告类型 advert.type：1单课，2专题课，3资料，4资料专题课，5图片(imageUrl可选)，6H5活动，50帖子话题，30图文课，31音频课，
     * 42特邀名师，41公开课专栏
     */
    public void entryUI(Context context, Advert advert, boolean isVipCourse) {
        // Unlisted types, and type 14 with a liveDetailType outside 1 to 5, do nothing. Every
        // branch that parses advert.id throws NumberFormatException when the id is null or not a
        // decimal integer; for example, id "123" becomes 123 before being passed on.
        switch (advert.type) {
            case 1:
                enterCourseDetail(context, Integer.parseInt(advert.id), advert.bannerName);
                break;
            case 2:
                enterCourseTopic(context, Integer.parseInt(advert.id), advert.bannerName, isVipCourse);
                break;
            case 3:
                enterMaterialPreview(context, Integer.parseInt(advert.id));
                break;
            case 4:
                enterMaterialTopic(context, Integer.parseInt(advert.id), advert.bannerName);
                break;
            case 50:// 帖子话题详情
                // Started without FLAG_ACTIVITY_NEW_TASK, so context must be an Activity here. The
                // banner name is sent as the "keyword" extra.
                context.startActivity(new Intent(context, CircleSubjuectDetailActivity.class).putExtra("keyword", advert.bannerName));
                break;
            case 5:
                enteryPhotoPreview(context, advert.imageUrl);
                break;
            case 14://1单课, 2微课, 3专题课, 4公开课(专栏), 5H5
                // Type 14 picks its target from liveDetailType. Values 1 to 5 reuse the same
                // helpers as types 1, 12, 2, 41 and 6 respectively, including passing isVipCourse
                // through for value 3.
                if (advert.liveDetailType == 1) {
                    enterCourseDetail(context, Integer.parseInt(advert.id), advert.bannerName);
                } else if (advert.liveDetailType == 2) {
                    enterWikeDetail(context, Integer.parseInt(advert.id), true);
                } else if (advert.liveDetailType == 3) {
                    enterCourseTopic(context, Integer.parseInt(advert.id), advert.bannerName, isVipCourse);
                } else if (advert.liveDetailType == 4) {
                    enterLiveColumn(context, Integer.parseInt(advert.id), advert.bannerName);
                } else if (advert.liveDetailType == 5) {
                    enteryActive(context, advert.url, advert.bannerName);
                }
                break;
            case 6:
                enteryActive(context, advert.url, advert.bannerName);
                break;
            case 7:
                enterWikeDetail(context, Integer.parseInt(advert.id), true);
                break;
            case 30://图文课
                enterImageTextDetail(context, Integer.parseInt(advert.id), advert.bannerName);
                break;
            case 31://音频课
                enterVoiceDetail(context, Integer.parseInt(advert.id), advert.bannerName);
                break;
            case 58:// 旅游专题
                context.startActivity(new Intent(context, TravelDetailActivity.class)
                        .putExtra("trainId", Integer.parseInt(advert.id)));
                break;
            case 42://特邀名師
                enterSpecialFamous(context, Integer.parseInt(advert.id), advert.bannerName);
                break;
            case 41: //直播间跳转
                enterLiveColumn(context, Integer.parseInt(advert.id), advert.bannerName);
                break;
            case 12:// 微课
                enterWikeDetail(context, Integer.parseInt(advert.id), true);
                break;
            case 51:
                //证书
                if (TextUtils.isEmpty(advert.id)) {
                    EventBus.getDefault().post(new CertificateExam());
                } else {
                    // signUpStatus 0 opens the test screen with no login check. Any other value
                    // requires a stored user; without one it opens login and returns without
                    // navigating.
                    if (advert.signUpStatus == 0) {
                        context.startActivity(new Intent(context, CertificateTestActivity.class).putExtra("trainId", Integer.parseInt(advert.id))
                                .putExtra("signUpStatus", advert.signUpStatus));
                    } else {
                        if (DBFactory.getInstance().getUserInfoDb().findUserInfo() == null) {
                            // This cast requires an Activity context; a call made with the
                            // Application would throw ClassCastException here.
                            PhoneNumberAuthUtils authUtils = new PhoneNumberAuthUtils((Activity) context);
                            authUtils.startLoginActivity();
                            return;
                        }
                        context.startActivity(new Intent(context, CertificateDetailActivity.class)
                                .putExtra("trainId", Integer.parseInt(advert.id))
                                .putExtra("signUpStatus", advert.signUpStatus));
                    }
                }
                break;
            case 52:
                // Same login gate as the certificate detail. The VIP center opens only when a user
                // record is stored, and it is launched without NEW_TASK.
                if (DBFactory.getInstance().getUserInfoDb().findUserInfo() == null) {
                    PhoneNumberAuthUtils authUtils = new PhoneNumberAuthUtils((Activity) context);
                    authUtils.startLoginActivity();
                    return;
                }
                context.startActivity(new Intent(context, VipCenterActivity.class));
                break;
            case 55:
                // Posts an event and opens no screen directly; whatever handles ZhaoPinEvent
                // decides what happens.
                EventBus.getDefault().post(new ZhaoPinEvent());
                break;
            default:
                break;
        }
    }

    /**
     * 特邀名师
     */
    private void enterSpecialFamous(Context context, int topicId, String topicName) {
        // The title argument is not used, and the id is sent as a String. For id "123" the
        // receiver gets topic_id "123".
        Intent intent = new Intent(context, SpecialFamousActivity.class);
        intent.putExtra("topic_id", String.valueOf(topicId));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 公开课专栏
     */
    private void enterLiveColumn(Context context, int topicId, String topicName) {
        Intent intent = new Intent(context, LiveColumnActivity.class);
        intent.putExtra("isLiveTopic", true);
        // Here topic_id is sent as an int. For id "123" LiveColumnActivity gets 123, while
        // SpecialTopicActivity would get "123", so each receiver must read the matching type.
        intent.putExtra("topic_id", topicId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 单课详情
     */
    private void enterCourseDetail(Context context, int courseId, String courseName) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course_name", courseName);
        intent.putExtra("course_id", courseId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 专题
     */
    private void enterCourseTopic(Context context, int topicId, String topicName, boolean isMainCollege) {
        // isMainCollege receives entryUI's isVipCourse flag unchanged, and the id is turned back
        // into a String.
        context.startActivity(new Intent(context, SpecialTopicActivity.class)
                .putExtra("topic_name", topicName)
                .putExtra("topic_id", String.valueOf(topicId))
                .putExtra("isMainCollege", isMainCollege)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 资料专题
     */
    private void enterMaterialTopic(Context context, int topicId, String topicName) {
    }

    /**
     * 资料
     */
    private void enterMaterialPreview(Context context, int materialId) {
        // An id of 0, for example from advert.id "0", opens nothing. material_id is sent as a
        // String, with type fixed at 0.
        if (materialId != 0) {
            Intent intent = new Intent(context, PreviewMaterialActivity.class);
            intent.putExtra("material_id", String.valueOf(materialId));
            intent.putExtra("type", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 图片
     */
    private void enteryPhotoPreview(Context context, String imageUrl) {
        // Opens a gallery at position 0 with the advert's imageUrl as its only entry. No NEW_TASK
        // flag is added, so an Activity context is needed.
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("pagerPosition", 0);
        intent.putExtra("type", "1");
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(imageUrl);
        intent.putStringArrayListExtra("imgUrls", imageList);
        context.startActivity(intent);
    }

    /**
     * 活动
     */
    private void enteryActive(Context context, String url, String bannerName) {
        // A null or empty url opens nothing. URLs containing "baiHome" are sent with isBoss 9,
        // and all others with 3.
        if (url != null && url.contains("baiHome")) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("isBoss", 9);
            intent.putExtra("title", bannerName);
            intent.putExtra("isActive", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // The emptiness check is needed only in this branch, because a url that contains the
            // marker is already non-empty.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("isBoss", 3);
            intent.putExtra("title", bannerName);
            intent.putExtra("isActive", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 微课详情
     */
    private void enterWikeDetail(Context context, int wikeClassId, boolean isLiveCourse) {
        // Every caller in entryUI passes true for isLiveCourse.
        Intent intent = new Intent(context, WikeClassDetialActivity.class);
        intent.putExtra("wike_class_id", wikeClassId);
        intent.putExtra("isLiveCourse", isLiveCourse);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 图文详情，新
     */
    private void enterImageTextDetail(Context context, int courseId, String courseName) {
        Intent intent = new Intent(context, ImageTextDetailActivity.class);
        intent.putExtra("course_name", courseName);
        intent.putExtra("course_id", courseId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 音频
     */
    private void enterVoiceDetail(Context context, int courseId, String courseName) {
        Intent intent = new Intent(context, VoiceDetailActivity.class);
        intent.putExtra("course_name", courseName);
        intent.putExtra("course_id", courseId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


}
