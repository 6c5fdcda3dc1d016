/*
 * Shows a full-screen preview of a document or image in one of two modes, chosen by the "type"
 * intent extra. Course mode reads a CourseMaterial from the intent. It either previews its URL in
 * place or downloads the file and opens it elsewhere, and it collapses the bottom toolbar.
 * Material mode reads a material id, and loadData fetches the details, tags every bottom button
 * with the result and previews its file. Click handlers read the Material back from the button
 * tags. EventBus events reload the data after login or update the buttons after a purchase,
 * collect or thumbs-up, and onDestroy undoes the registration made in initView.
 */
package com.mivefen.student.material.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.luck.picture.lib.tools.FileDownloadUtils;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.course.model.CourseMaterial;
import com.mivefen.student.live.model.LoginEvent;
import com.mivefen.student.material.logic.MaterialLogic;
import com.mivefen.student.material.logic.OperateMaterial;
import com.mivefen.student.material.model.Material;
import com.mivefen.student.material.model.MaterialEvent;
import com.mivefen.student.utils.MaterialShareUtil;
import com.mivefen.student.utils.OpenFileUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.ToastCompat;
import com.mivefen.student.widget.WxWebView;

import io.rong.eventbus.EventBus;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * 预览素材Activity
 */
public class PreviewMaterialActivity extends BaseActivity implements WxWebView.OnShouldOverrideUrlLoading {

    @ViewInject(R.id.btn_buttom_send)
    private TextView btnSend;//发送按钮

    @ViewInject(R.id.framelayout)
    private FrameLayout mFrameLayout;

    @ViewInject(R.id.btn_buttom_buy)
    private TextView btnBuyMaterial;

    @ViewInject(R.id.btn_buttom_collect)
    private TextView btnCollectMaterial;

    @ViewInject(R.id.btn_buttom_share)
    private TextView btnShareMaterial;

    @ViewInject(R.id.btn_thumbsup)
    private TextView btnThumbsup;

    /**
     * Holds the bottom buttons; in course mode its height is set to 0, which hides them.
     */
    @ViewInject(R.id.buttom_tools)
    private LinearLayout llBtnTools;

    /**
     * Performs send, buy, collect and thumbs-up for the click handlers; it is cleared in
     * onDestroy.
     */
    private OperateMaterial operateMaterial;


    /**
     * Set only in material mode; loadData skips the fetch when it is empty, so course mode never
     * requests details.
     */
    private String mMaterialId;//文档id

    /**
     * Values of the "type" extra; when the extra is missing, the activity runs in material mode.
     */
    public static final int PREVIEW_TYPE_MATERIAL = 0;
    public static final int PREVIEW_TYPE_COURSE = 1;

    @Override
    public void initView() {
        // Checked first so that a repeated initView does not register this activity twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        operateMaterial = new OperateMaterial(this);

        Intent intent = getIntent();
        int type = intent.getIntExtra("type", PREVIEW_TYPE_MATERIAL);
        if (type == PREVIEW_TYPE_COURSE) {
            CourseMaterial material = (CourseMaterial) intent.getSerializableExtra("material");
            if (material != null) {
                if (!material.getDocUrl().contains("eduapp")) {
                    preViewMaterial(material.getAttachType(), material.getDocUrl());
                } else {
                    downloadDoc(material.getDocUrl());
                }
            }
            // The button tags are never set in this mode, so the toolbar is collapsed rather than
            // left with buttons that have no Material.
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) llBtnTools.getLayoutParams();
            layoutParam.height = 0;
            llBtnTools.setLayoutParams(layoutParam);
        } else if (type == PREVIEW_TYPE_MATERIAL) {
            mMaterialId = getIntent().getStringExtra("material_id");
        }

    }

    /**
     * 下载文档
     * @param docUrl
     */
    private void downloadDoc(String docUrl){
        showLoadingDialog();
        FileDownloader.setup(this);

        // The file name is the text after the last slash, so ".../docs/a.pdf" gives "a.pdf". With
        // no slash, lastIndexOf returns -1 and the whole URL is used as the name.
        String filename = docUrl.substring(docUrl.lastIndexOf("/")+1);
        final String save_path = Environment.getExternalStoragePublicDirectory("download")+"/"+filename;
        FileDownloadUtils.getInstance().startDownLoadFileSingle(docUrl, save_path, new FileDownloadUtils.FileDownLoaderCallBack() {
            @Override
            public void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void downLoadCompleted(BaseDownloadTask task) {
                // Opens the file at the downloader's own target path, then closes this activity.
                String savePath =task.getTargetFilePath();
                OpenFileUtil.openFile(PreviewMaterialActivity.this, savePath);
                dismissDialog();
                finish();
            }

            @Override
            public void downLoadError(BaseDownloadTask task, Throwable e) {
                // On error only the dialog is dismissed; the activity stays open with nothing
                // shown.
                dismissDialog();
            }
        });
    }

    /**
     * 设置底部按钮状态
     *
     * @param material
     */
    private void setButtonsStatus(Material material) {
        // Every button gets the same Material object, and the click handlers read it back. Until
        // this runs, their tags are null.
        btnSend.setTag(material);
        btnBuyMaterial.setTag(material);
        btnCollectMaterial.setTag(material);
        btnShareMaterial.setTag(material);
        btnThumbsup.setTag(material);


        // Selected 1 means bought: buy is then disabled and shows the buy_material text.
        btnBuyMaterial.setEnabled(material.getSelected() == 1 ? false : true);
        btnBuyMaterial.setText(material.getSelected() == 1 ? R.string.buy_material : R.string.buy);

        btnCollectMaterial.setSelected(material.getFollowed() == 1 ? true : false);
        btnCollectMaterial.setText(material.getFollowed() == 1 ? R.string.collected_material : R.string.collect);

        // Thumbs-up is disabled once isThumbUp is 1.
        btnThumbsup.setEnabled(material.getIsThumbUp() == 1 ? false : true);
    }

    @Override
    public void loadData() {
        // Does nothing when offline or when there is no material id.
        if (isNetworkConnected()) {
            MaterialLogic logic = new MaterialLogic(this);
            if (!TextUtils.isEmpty(mMaterialId)) {
                logic.getMaterialDetial(mMaterialId, callBack);
            }
        }
    }

    /**
     * Each callback checks isFinishing so that a reply arriving after the user leaves does not
     * touch the views.
     */
    private ResponseListener<Material> callBack = new ResponseListener<Material>() {


        @Override
        public void onFailed(String message) {
            if (!isFinishing()){
                showToast(message);
            }
        }

        @Override
        public void onSuccess(int returnCode,Material result) {
            if (!isFinishing()) {
                setButtonsStatus(result);
                // The format string must parse as an int, because it is matched against the attach
                // types in preViewMaterial.
                preViewMaterial(Integer.parseInt(result.getFormat()),result.getFileurl());
            }
        }
    };


    /**
     * 预览素材
     *
     * @param attachType
     * @param docUrl
     */
    private void preViewMaterial(int attachType, String docUrl) {
        // Types 1, 2, 3 and 7 open in a web view, type 5 in a zoomable image view, and any other
        // type only shows a toast naming the file extension.
        if (attachType == 1 || attachType == 2 || attachType == 3 || attachType == 7) {
            initWebView(docUrl);
        } else if (attachType == 5) {
            initPhotoView(docUrl);
        } else {
            ToastCompat.show(this, "不支持 " + StringUtils.getFileExtension(docUrl) + " 格式的文件预览", Toast.LENGTH_SHORT);
        }
    }

    private void initWebView(String url) {

        // Each call creates a new view and adds it to the frame on top of any view already there.
        WxWebView webView = new WxWebView(this);
        webView.setOnShouldOverrideUrlLoading(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.loadUrl(url);
        mFrameLayout.addView(webView, layoutParams);
    }

    private void initPhotoView(String url) {
        final PhotoDraweeView photoDraweeView = new PhotoDraweeView(this);
        photoDraweeView.getHierarchy().setProgressBarImage(new ProgressBarDrawable());
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoDraweeView.setLayoutParams(layoutParam);
        mFrameLayout.addView(photoDraweeView, layoutParam);

        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();

        controller.setUri(url);
        // Passes the view's current controller so Fresco can reuse it.
        controller.setOldController(photoDraweeView.getController());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Resizes the zoom view to the decoded image's width and height; without image
                // info it leaves the view unchanged.
                if (imageInfo == null || photoDraweeView == null) {
                    return;
                }
                photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        });
        photoDraweeView.setController(controller.build());
    }


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_preview_material;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean onShouldOverrideUrlLoading(WebView view, String url) {
        // Always returns false for every URL the web view reports.
        return false;
    }

    @OnClick(R.id.btn_back)
    public void backClick(View v) {
        finish();
    }

    @OnClick(R.id.btn_buttom_send)
    public void sendButtonClick(View view) {
        Material material = (Material) view.getTag();
        // Sending needs a purchased material; a null tag, which the button has before the details
        // load, is refused the same way.
        if (material == null || material.getSelected() != 1) {
            showToast("您还未购买该素材，请先购买才能发送到邮箱");
            return;
        }
        operateMaterial.sendMaterial(view, material);

    }

    @OnClick(R.id.btn_buttom_buy)
    public void buyMaterialClick(View view) {
        // Offline clicks return silently; otherwise the button's tag is passed on as it is.
        if (!isNetworkConnected()) return;
        Material material = (Material) view.getTag();
        operateMaterial.buyMaterial(view, material);
    }

    @OnClick(R.id.btn_buttom_collect)
    public void collectMaterialClick(View view) {
        if (!isNetworkConnected()) return;
        Material material = (Material) view.getTag();
        operateMaterial.collectMaterial(view,material);

    }

    @OnClick(R.id.btn_buttom_share)
    public void shareMaterialClick(View view) {
        if (!isNetworkConnected()) return;
        Material material = (Material) view.getTag();
        new MaterialShareUtil(this).setShareContent(material);

    }

    @OnClick(R.id.btn_thumbsup)
    public void thumsupClick(View view) {
        if (!isNetworkConnected()) return;
        Material material = (Material) view.getTag();
        operateMaterial.thumbsupmaterial(view, material);
    }


    /**
     *  登录成功后重新加载数据
     * @param event
     */
    public void onEventMainThread(LoginEvent event){
            // A login may change what the server returns for this material, so the details are
            // fetched again.
            Log.e("PreviewMaterialActivity","登录成功");
            loadData();
    }


    /**
     * 关于素材的事件分发
     * @param event
     */
    public void onEventMainThread(MaterialEvent event){
        if (event != null){
            int flag = event.getFlag();
            Material material = event.getMaterial();
            // Flags 0 to 3 update the local copy: 0 buy, 1 collect, 2 uncollect and 3 thumbs-up.
            // For example, with flag 2 a follow number of 5 becomes 4. Any other flag leaves the
            // material unchanged, but the buttons are still refreshed.
            if (flag == 0){ // 购买
                material.setSelected(1);
                material.setSelectNumber(material.getSelectNumber()+1);
            }else if (flag == 1){ // 收藏
                material.setFollowed(1);
                material.setFollowNumber(material.getFollowNumber()+1);
            }else if (flag == 2){ // 取消收藏
                material.setFollowed(0);
                material.setFollowNumber(material.getFollowNumber()-1);
            }else if (flag == 3){ // 点赞
                material.setIsThumbUp(1);
            }
            // Re-tags all buttons with the event's material, so later clicks act on this updated
            // object.
            setButtonsStatus(material);
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters before the fields below are cleared, so no event handler runs against them.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Views and helpers are dropped before super.onDestroy.
        operateMaterial = null;
        mFrameLayout = null;
        btnCollectMaterial = null;
        btnBuyMaterial = null;
        btnShareMaterial = null;
        callBack = null;
        mContext = null;
        mMaterialId = null;
        btnBuyMaterial = null;
        btnCollectMaterial = null;
        btnThumbsup = null;
        super.onDestroy();
    }
}
