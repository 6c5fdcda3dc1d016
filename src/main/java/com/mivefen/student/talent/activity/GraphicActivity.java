/*
 * Collects text, up to nine pictures, optional vote options and an optional red packet, then
 * publishes them as one dynamic. A publish tap checks the input, sets isPublishing and clears
 * uploadedUrls. uploadNextPicture and uploadResponseListener then call each other to upload
 * selectList one picture at a time, and publish sends everything through addDynamic once the last
 * upload succeeds. Any failure goes to publishFailed, which lets the user tap publish again. The
 * red packet order number arrives through EventBus, so it is attached only if its event came
 * before publish runs.
 */
package com.mivefen.student.talent.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.talent.adapter.GridImageAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.HongbaoMoneyInfo;
import com.mivefen.student.talent.model.PhotoBean;
import com.mivefen.student.talent.model.PublishEvent;
import com.mivefen.student.talent.model.RedPackEvent;
import com.mivefen.student.talent.view.FullyGridLayoutManager;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Publishes a picture-and-text dynamic. The "flag" extra is its type: 1 share, 2 complaint,
 * 3 question, 4 vote (with up to six options). A "keyword" extra publishes it into that topic,
 * written into the text as "#keyword#". Pictures are uploaded one by one first; a red packet can
 * be paid for and attached through RedPacketActivity. On success a PublishEvent is posted and the
 * result code 100 returns the daily publish reward "price" and the "dynamicId".
 */
public class GraphicActivity extends BaseActivity {

    /**
     * Caps both the adapter's grid and the gallery picker, so the two limits cannot drift apart.
     */
    private static final int MAX_PICTURES = 9;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.ll_vote_option)
    private LinearLayout ll_vote_option;
    @ViewInject(R.id.et_option1)
    private EditText et_option1;
    @ViewInject(R.id.et_option2)
    private EditText et_option2;
    @ViewInject(R.id.et_option3)
    private EditText et_option3;
    @ViewInject(R.id.et_option4)
    private EditText et_option4;
    @ViewInject(R.id.et_option5)
    private EditText et_option5;
    @ViewInject(R.id.et_option6)
    private EditText et_option6;
    @ViewInject(R.id.tv_red_packet)
    private TextView tv_red_packet;

    /**
     * Read once in initView. Besides the title and the vote panel, it gates optionText and is sent
     * unchanged as the dynamic type.
     */
    private int flag;
    private String keyword;
    private TalentLogic mTalentLogic;
    private GridImageAdapter mAdapter;
    /**
     * Replaced wholesale by onActivityResult, so the adapter must be handed the new instance each
     * time; uploadNextPicture indexes into it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /** Addresses of the pictures uploaded so far for the running publish. */
    private List<String> uploadedUrls = new ArrayList<>();
    /** Order number of the paid red packet; null while none is attached. */
    private String redPacketOrderNo;
    /**
     * True from a valid publish tap until success or publishFailed; publishClick ignores taps in
     * between.
     */
    private boolean isPublishing;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_graphic;
    }

    @Override
    public void initView() {
        // The check keeps register from running twice for this activity; registration is what lets
        // onEventMainThread receive RedPackEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTalentLogic = new TalentLogic(this);
        // A missing extra means share. Values outside 2 to 4 also get the share title, yet the raw
        // value is still what addDynamic receives.
        flag = getIntent().getIntExtra("flag", 1);
        keyword = getIntent().getStringExtra("keyword");

        switch (flag) {
            case 2:
                tv_title.setText("吐槽");
                break;
            case 3:
                tv_title.setText("提问");
                break;
            case 4:
                tv_title.setText("投票");
                break;
            default:
                tv_title.setText("分享");
                break;
        }
        ll_vote_option.setVisibility(flag == 4 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(keyword)) {
            // A keyword of 读书 gives the text #读书#; moving the cursor to the end lets typing
            // continue after the topic tag.
            et_content.setText("#" + keyword + "#");
            et_content.setSelection(et_content.getText().length());
        }

        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                openGallery();
            }
        });
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(MAX_PICTURES);
        recyclerView.setAdapter(mAdapter);
    }

    private void openGallery() {
        // Storage permission is requested every time. A refusal and an error in the request both
        // end with the same toast, and the picker opens only when permission is granted.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // selectionMedia passes the current selection, so the picker starts with
                        // those pictures selected and its result replaces the whole list.
                        // compress(true) is what can supply the compressed paths that
                        // uploadNextPicture prefers.
                        PictureSelector.create(GraphicActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(MAX_PICTURES)
                                .minSelectNum(1)
                                .imageSpanCount(3)
                                .compress(true)
                                .selectionMedia(selectList)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    } else {
                        showToast("手机存储的权限被禁止，请在应用信息->权限中开启存储权限");
                    }
                }, error -> showToast("手机存储的权限被禁止，请在应用信息->权限中开启存储权限"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            mAdapter.setList(selectList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }

    @OnClick(R.id.tv_red_packet)
    public void redPacketClick(View view) {
        startActivity(new Intent(this, RedPacketActivity.class));
    }

    @OnClick(R.id.tv_publish)
    public void publishClick(View view) {
        if (isPublishing) {
            return;
        }
        String content = et_content.getText().toString().trim();
        // Text is required even when pictures are chosen; whitespace alone counts as empty because
        // of the trim.
        if (content.isEmpty()) {
            showToast("请输入内容");
            return;
        }
        // A vote needs options 1 and 2; options 3 to 6 may stay blank and are then sent as null.
        if (flag == 4 && (optionText(et_option1) == null || optionText(et_option2) == null)) {
            showToast("请至少输入两个投票选项");
            return;
        }
        isPublishing = true;
        showLoadingDialog();
        // The list's size is the upload index, so clearing it here makes a retried publish start
        // again from the first picture.
        uploadedUrls.clear();
        uploadNextPicture();
    }

    /**
     * Uploads the pictures in order, then publishes once all are up.
     */
    private void uploadNextPicture() {
        // With three pictures, after two successful uploads index is 2 and the third picture is
        // sent; at 3 the chain publishes. With no pictures it publishes at once.
        int index = uploadedUrls.size();
        if (index >= selectList.size()) {
            publish();
            return;
        }
        LocalMedia media = selectList.get(index);
        // The compressed file is used only when compression ran and left a path; otherwise the
        // original path is uploaded.
        String path = media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())
                ? media.getCompressPath() : media.getPath();
        mTalentLogic.uploadtrendimg(path, uploadResponseListener);
    }

    private void publish() {
        String content = et_content.getText().toString().trim();
        // Two uploads give, for example, a.jpg,b.jpg; no chosen picture gives an empty string.
        String picture = TextUtils.join(",", uploadedUrls);
        int isRedpacket = redPacketOrderNo == null ? 0 : 1;
        // A new random UUID string is made on every call, so a retried publish sends a different
        // one.
        mTalentLogic.addDynamic(flag, content, picture, "", isRedpacket, "",
                optionText(et_option1), optionText(et_option2), optionText(et_option3),
                optionText(et_option4), optionText(et_option5), optionText(et_option6),
                null, null, redPacketOrderNo, UUID.randomUUID().toString(), null,
                publishResponseListener);
    }

    /**
     * The trimmed text of a vote option, or null when the dynamic is no vote or the option is
     * empty.
     */
    private String optionText(EditText option) {
        if (flag != 4) {
            return null;
        }
        String text = option.getText().toString().trim();
        return text.isEmpty() ? null : text;
    }

    private void publishFailed(String msg) {
        // Resetting the flag lets the user tap publish again; the next tap clears the partly
        // filled uploadedUrls.
        isPublishing = false;
        dismissDialog();
        showToast(msg);
    }

    public void onEventMainThread(RedPackEvent event) {
        if (event != null) {
            // A later event replaces the earlier order number. The label shows the total and the
            // count, e.g. 红包 5元 / 3个 for an amount of 5 and a count of 3.
            redPacketOrderNo = event.myOrderNo;
            tv_red_packet.setText("红包 " + event.txAllmoney + "元 / " + event.txNumber + "个");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private ResponseListener<PhotoBean> uploadResponseListener = new ResponseListener<PhotoBean>() {
        @Override
        public void onSuccess(int code, PhotoBean photo) {
            // A success without a usable address is treated as a failed upload and stops the
            // chain.
            if (photo == null || TextUtils.isEmpty(photo.getUrl())) {
                publishFailed("图片上传失败");
                return;
            }
            // Appending before the next call is what advances the index that uploadNextPicture
            // reads.
            uploadedUrls.add(photo.getUrl());
            uploadNextPicture();
        }

        @Override
        public void onFailed(String msg) {
            publishFailed(msg);
        }
    };

    private ResponseListener<HongbaoMoneyInfo> publishResponseListener = new ResponseListener<HongbaoMoneyInfo>() {
        @Override
        public void onSuccess(int code, HongbaoMoneyInfo info) {
            dismissDialog();
            isPublishing = false;
            // A null body still counts as success and reports 0 for both the reward and the id.
            int money = info == null ? 0 : info.getDailyDynamicMoney();
            int dynamicId = info == null ? 0 : info.getId();
            showToast("发布成功");
            // The second value is 1 when the dynamic was published into a topic, otherwise 0.
            EventBus.getDefault().post(new PublishEvent(money, TextUtils.isEmpty(keyword) ? 0 : 1, dynamicId));
            Intent result = new Intent();
            result.putExtra("price", money);
            result.putExtra("dynamicId", dynamicId);
            // Uses result code 100 rather than RESULT_OK, so callers must check for 100 to read
            // price and dynamicId.
            setResult(100, result);
            finish();
        }

        @Override
        public void onFailed(String msg) {
            publishFailed(msg);
        }
    };
}
