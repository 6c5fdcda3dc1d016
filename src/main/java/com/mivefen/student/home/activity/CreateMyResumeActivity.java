/*
 * Screen for creating a resume, or for editing one passed in as the serializable extra JianLiBean.
 * initView fills the form and the attached-document list from that extra, and onClick routes the
 * header, address, document picker and save buttons. The picked avatar, city and documents come
 * back through onActivityResult. The avatar path is kept as the tag of tv_heard, and each document
 * is the tag of its row in ll_jianli. Saving validates the form, uploads a local avatar, then
 * local documents, and calls addResume with the first document only after both have produced URLs.
 */
package com.mivefen.student.home.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.FileDownloadUtils;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.JianLiBean;
import com.mivefen.student.home.model.RencCaiZiLiaoBean;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.personal.model.ZhiWeiBean;
import com.mivefen.student.utils.CommonDialogUtils;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.OpenFileUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.addressdialog.AddressDialog;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

import de.hdodenhof.circleimageview.CircleImageView;

import file.activity.FolderActivity;
import file.activity.MediaStoreActivity;
import file.model.FileInfo;
import file.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreateMyResumeActivity extends BaseActivity {


    @ViewInject(R.id.tv_publish)
    private TextView tv_publish;


    @ViewInject(R.id.iv_header)
    private CircleImageView iv_header;
    @ViewInject(R.id.tv_shangchuan)
    private TextView tv_shangchuan;
    @ViewInject(R.id.iv_add_jianli)
    private ImageView iv_add_jianli;
    @ViewInject(R.id.ll_edite)
    private LinearLayout ll_edite;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.ll_jianli)
    private LinearLayout ll_jianli;
    private CommonDialogUtils commonDialogUtils;

    //文档、资料
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Documents shown in ll_jianli. They are sent to the file pickers as the fileInfos extra and
     * replaced by the list those pickers return under the same key.
     */
    private ArrayList<FileInfo> fileInfos = new ArrayList<FileInfo>();
    /**
     * Non-null only when an existing resume is being edited. It decides the layout in initDate and
     * which addResume overload saveUpInfoSecond calls.
     */
    private JianLiBean jianLiBean;
    private List<ZhiWeiBean> zhiWeiBeans;
    private String id;

    private AddressDialog dialog;
    /**
     * Created in initDate; every upload and save request goes through it.
     */
    public HomeLogic mHomeLogic;

    /**
     * Limit in kilobytes. onActivityResult divides the file length by 1024 and refuses anything
     * above 2048.
     */
    public static final int upMaxImage = 2 * 1024;//需要传入的照片大小KB
    // 资料-------------------------------------
    @ViewInject(R.id.tv_heard)
    private TextView tv_heard;
    @ViewInject(R.id.et_jianli_name)
    private EditText etJianliName;
    @ViewInject(R.id.et_real_name)
    private EditText etRealName;
    @ViewInject(R.id.et_phone)
    private EditText etPhone;
    @ViewInject(R.id.et_gangwei)
    private TextView et_gangwei;
    @ViewInject(R.id.tv_address)
    private TextView tv_address;


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_create_my_resume;
    }

    @Override
    public void initView() {
        //编辑 填充
        initDate();
        loadDate();
    }


    /**
     * Copies the edited resume into the form. The face URL is also stored as the tag of tv_heard,
     * which checkSave requires and saveUpInfoFirst reads. With a blank URL the tag stays unset, so
     * saving is refused until a new picture is picked.
     */
    private void setDate(JianLiBean jianLiBean) {
        if (jianLiBean == null) return;
        if (!StringUtils.isBlank(jianLiBean.getFaceUrl())) {
            tv_heard.setTag(jianLiBean.getFaceUrl());
            GlideUtils.loadImg(CreateMyResumeActivity.this, iv_header, jianLiBean.getFaceUrl(), R.mipmap.icon_user_header, R.mipmap.icon_user_header);
        }
        etJianliName.setText(jianLiBean.getResumeName());
        etPhone.setText(jianLiBean.getPhone());
        etRealName.setText(jianLiBean.getUserName());
        tv_address.setText(jianLiBean.getWorkPlace());
        et_gangwei.setText(jianLiBean.getPost());

    }

    /**
     * Picks the mode from the intent extra. Create mode shows the edit panel and the upload prompt
     * and hides the add icon. Edit mode sets the title to the resume name, hides the panel, fills
     * the form and shows the stored document as the only entry of fileInfos.
     */
    private void initDate() {

        jianLiBean = (JianLiBean) getIntent().getSerializableExtra("JianLiBean");
        if (jianLiBean == null) {
            ll_edite.setVisibility(View.VISIBLE);
            tv_shangchuan.setVisibility(View.VISIBLE);
            tv_title.setText("");
            iv_add_jianli.setVisibility(View.INVISIBLE);
            tv_publish.setText("保存");
        } else {
            tv_publish.setText("保存");
            tv_title.setText(jianLiBean.getResumeName());
            ll_edite.setVisibility(View.GONE);
            tv_shangchuan.setVisibility(View.GONE);
            iv_add_jianli.setVisibility(View.VISIBLE);
            setDate(jianLiBean);
            // 展示 文档内容
            FileInfo info = new FileInfo();
            info.setFilePath(jianLiBean.getResumeUrl());
            info.setFileName(jianLiBean.getFileName());
            if (!StringUtils.isBlank(jianLiBean.getUploadTime()))
                info.setTime(DateUtil.formatDateToString(Long.parseLong(jianLiBean.getUploadTime()), "yyyy-MM-dd"));
            fileInfos.add(info);
            addDocument(fileInfos);

        }
        mHomeLogic = new HomeLogic(CreateMyResumeActivity.this);
    }


    @OnClick({R.id.iv_back,
            R.id.iv_header,
            R.id.tv_publish, R.id.tv_address, R.id.iv_add_jianli, R.id.tv_shangchuan})
    public void onClick(View v) {
        // All six bound views reach this method, and the two document buttons share one branch.
        switch (v.getId()) {
            case R.id.iv_add_jianli:
            case R.id.tv_shangchuan:
                //添加文档资料
                addJianLiDailog();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_header:
                //上传头像
                changeHeader();
                break;
            case R.id.tv_address:
                // Request code 100 is also used by the file pickers. onActivityResult tells the
                // replies apart by resultCode: 1001 for a city, 100 for documents.
                Intent intent = new Intent(this, CityAddressSecActivity.class);
                intent.putExtra("from", "CreateMyResumeActivity");
                intent.putExtra("city", tv_address.getText().toString().trim());
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_publish:
                // Uploading starts only when checkSave passes, so the avatar tag and at least one
                // document row exist.
                if (checkSave()) {
                    saveUpInfoFirst();
                }
                break;

            default:
                break;


        }
    }

    /**
     * First stage of saving. It shows the loading dialog, then sends the avatar through upZhiLiao
     * with index 0. If the tag already holds an http URL, such as the unchanged server image in
     * edit mode, that URL is passed on without uploading.
     */
    private void saveUpInfoFirst() {
        showLoadingDialog();

        //先 上传头像，上传文档 然后

        final ArrayList<String> headFilePath = new ArrayList<>();
        // The tag is non-null here because checkSave rejects a missing one.
        headFilePath.add((String) tv_heard.getTag());
        if (!((String) tv_heard.getTag()).startsWith("http")) {
            upZhiLiao(0, headFilePath, new OnUpDateCallBackListener() {
                @Override
                public void onUpDateBack(int state, ArrayList<String> path) {
                    // State 0 means every path was uploaded. On failure upZhiLiao has already
                    // shown the message and closed the dialog, so nothing more happens.
                    if (state == 0) {
                        upWenDangZiLiao(path);
                    }
                }
            });
        } else {
            upWenDangZiLiao(headFilePath);
        }
    }

    /**
     * Second stage. It reads each row's FileInfo path from ll_jianli in display order. Only the
     * first path decides the branch: if it is not an http URL the whole list is uploaded with
     * index 1, otherwise the stored URL is reused.
     */
    private void upWenDangZiLiao(final ArrayList<String> headFilePath) {
        final ArrayList<String> documentPath = new ArrayList<>();
        for (int i = 0; i < ll_jianli.getChildCount(); i++) {
            FileInfo info = (FileInfo) ll_jianli.getChildAt(i).getTag();
            documentPath.add(info.getFilePath());
        }
        if (!documentPath.get(0).startsWith("http")) {
            upZhiLiao(1, documentPath, new OnUpDateCallBackListener() {
                @Override
                public void onUpDateBack(int state, ArrayList<String> path) {
                    if (state == 0) {
                        StringBuffer urls = new StringBuffer();
                        for (int i = 0; i < path.size(); i++) {
                            urls.append(path.get(i) + ",");
                        }
                        FileInfo info = (FileInfo) ll_jianli.getChildAt(0).getTag();
                        // Only the first returned URL, together with the first row's file name and
                        // time, reaches saveUpInfoSecond.
                        saveUpInfoSecond(headFilePath.get(0), (path.get(0)), info.getFileName(), info.getTime());
                    }

                }
            });
        } else {
            // The document is already on the server, so its URL and the first row's name and time
            // go straight to the save call.
            saveUpInfoSecond(headFilePath.get(0), documentPath.get(0), ((FileInfo) ll_jianli.getChildAt(0).getTag()).getFileName(), ((FileInfo) ll_jianli.getChildAt(0).getTag()).getTime());
        }
    }

    /**
     * The branch depends on whether an existing resume is being edited. If it is, addResume is given
     * jianLiBean.getId() and the result counts as an edit. Otherwise the overload without an id is
     * used and the result counts as a create. The two calls also take faceUrl, fileName and
     * uploadTime in a different order. Result code 10 tells the caller to refresh.
     */
    private void saveUpInfoSecond(String faceUrl, String resumeUrl, String fileName, String uploadTime) {
        if (jianLiBean != null) {
            //编辑已有简历
            mHomeLogic.addResume(etJianliName.getText().toString().trim(), etRealName.getText().toString().trim(),
                    etPhone.getText().toString().trim(), tv_address.getText().toString().trim(), et_gangwei.getText().toString().trim(),
                    resumeUrl, faceUrl, fileName, uploadTime, jianLiBean.getId(), new ResponseListener<Object>() {
                        @Override
                        public void onSuccess(int code, Object o) {
                            super.onSuccess(code, o);
                            showToast("简历修改成功！");
                            setResult(10);
                            finish();
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            // The loading dialog opened in saveUpInfoFirst is closed here after
                            // either outcome. onSuccess also returns result 10 and closes the
                            // screen.
                            dismissDialog();
                        }

                        @Override
                        public void onFailed(String message) {
                            super.onFailed(message);
                            showToast(message);
                        }
                    });
        } else {

            mHomeLogic.addResume(etJianliName.getText().toString().trim(), etRealName.getText().toString().trim(),
                    etPhone.getText().toString().trim(), tv_address.getText().toString().trim(), et_gangwei.getText().toString().trim(),
                    resumeUrl, fileName, uploadTime, faceUrl, new ResponseListener<Object>() {
                        @Override
                        public void onSuccess(int code, Object o) {
                            super.onSuccess(code, o);
                            showToast("简历创建成功！");
                            setResult(10);
                            finish();
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            // Same handling as the edit branch. Only the success message differs.
                            dismissDialog();
                        }

                        @Override
                        public void onFailed(String message) {
                            super.onFailed(message);
                            showToast(message);
                        }
                    });
        }


    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a single toast. The
     * order is: avatar tag, resume name, real name, phone present, phone format via
     * StringUtils.isMobile, post, work place, then at least one document row.
     */
    private boolean checkSave() {
        if (tv_heard.getTag() == null) {
            Toast.makeText(this, "请选择上传头像", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (StringUtils.isBlank(etJianliName.getText().toString().trim())) {
            Toast.makeText(this, "请输入简历名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isBlank(etRealName.getText().toString().trim())) {
            Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isBlank(etPhone.getText().toString().trim())) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!StringUtils.isMobile(etPhone.getText().toString().trim())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (StringUtils.isBlank(et_gangwei.getText().toString().trim())) {
            Toast.makeText(this, "请输入求职岗位", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isBlank(tv_address.getText().toString().trim())) {
            Toast.makeText(this, "请选择上班地点", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (ll_jianli.getChildCount() == 0) {
            Toast.makeText(this, "请上传简历", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Reports an upload batch: state 0 with the returned URLs, or state 1 with a null list after a
     * failure.
     */
    public interface OnUpDateCallBackListener {
        public void onUpDateBack(int state, ArrayList<String> path);
    }


    /**
     * Holds the handle of the most recently started upload, because upZhiLiao overwrites it on
     * each pass of its loop.
     */
    org.xutils.common.Callback.Cancelable cancelable = null;

    /**
     * Starts one recruitUpload per path, all at once, and passes index straight through; callers
     * use 0 for the avatar and 1 for documents. Each success adds the returned URL to imageList.
     * The state-0 callback fires when imageList reaches path.size(), so two documents report after
     * the second success.
     */
    private void upZhiLiao(final int index, ArrayList<String> path, final OnUpDateCallBackListener onUpDateCallBackListener) {

        final ArrayList<String> imageList = new ArrayList<>();
        for (int i = 0; i < path.size(); i++) {
            cancelable = mHomeLogic.recruitUpload(path.get(i), index, new ResponseListener<RencCaiZiLiaoBean>() {
                @Override
                public void onSuccess(int code, RencCaiZiLiaoBean rencCaiZiLiaoBean) {
                    super.onSuccess(code, rencCaiZiLiaoBean);
                    // imageList fills in the order the uploads complete, which need not be the
                    // order of path.
                    imageList.add(rencCaiZiLiaoBean.getUrl());
                    if (imageList.size() == path.size()) {
                        onUpDateCallBackListener.onUpDateBack(0, imageList);
                    }
                }

                @Override
                public void onFailed(String message) {
                    super.onFailed(message);
                    showToast(message);
                    dismissDialog();
                    // Before reporting state 1, the failure path closes the dialog and cancels the
                    // upload handle held in cancelable.
                    cancelable.cancel();
                    onUpDateCallBackListener.onUpDateBack(1, null);

                }

                @Override
                public void onFinished() {
                    super.onFinished();
                }
            });
        }
    }


    /**
     * 附件资料
     */
    private void addJianLiDailog() {
        if (commonDialogUtils == null) {
            commonDialogUtils = new CommonDialogUtils();
        }

        // The first entry is a hint row: it is restyled below and made unclickable, and the
        // listener ignores position 0. Position 1 opens MediaStoreActivity and position 2 opens
        // FolderActivity, both with the current fileInfos and request code 100.
        String[] ss = {"快速搜索文件没有时可选择全局搜索", "快速搜索手机文件", "全局搜索手机文件",};
        CommonDialogUtils.OnDialogItemClickListener listener = new CommonDialogUtils.OnDialogItemClickListener() {
            private Intent intent;

            @Override
            public void onItemClickPositon(int position) {
                switch (position) {
                    case 1:// 是搜索 设备上的资料
                        intent = new Intent(CreateMyResumeActivity.this, MediaStoreActivity.class);
                        intent.putParcelableArrayListExtra(
                                "fileInfos", fileInfos);
                        startActivityForResult(intent, 100);
                        break;
                    case 2:// 是全局 手机 搜索
                        intent = new Intent(CreateMyResumeActivity.this, FolderActivity.class);
                        intent.putParcelableArrayListExtra(
                                "fileInfos", fileInfos);
                        startActivityForResult(intent, 100);
                        break;

                    default:
                        break;
                }
            }
        };

        // showListDilog returns the dialog's root layout. Its ll_dialog child holds one row per
        // entry, so child 0 is the hint row.
        LinearLayout list = (LinearLayout) commonDialogUtils.showListDilog(CreateMyResumeActivity.this, ss, listener);
        LinearLayout item = (LinearLayout) list.findViewById(R.id.ll_dialog);
        TextView viewById = (TextView) item.getChildAt(0).findViewById(R.id.bnt_item);
        viewById.setTextSize(14);
        viewById.setClickable(false);
        viewById.setTextColor(getResources().getColor(R.color.main_color));
    }


    /**
     * Rebuilds ll_jianli from the list, one layout_document row per FileInfo. Each row is tagged
     * with its FileInfo so the save path can read the paths back. At the end the add icon is shown
     * when rows exist, and the upload prompt when there are none.
     */
    private void addDocument(final ArrayList<FileInfo> fileInfos) {
        if (fileInfos == null) {
            return;
        }

        // Clearing first keeps the rows in step with the list, because the pickers return a full
        // replacement rather than additions.
        ll_jianli.removeAllViews();
        for (int i = 0; i < fileInfos.size(); i++) {
            final FileInfo fileInfo = fileInfos.get(i);
            final View inflate = LayoutInflater.from(this).inflate(
                    R.layout.layout_document, null);
            final ImageView ivIcon = (ImageView) inflate.findViewById(R.id.iv_nodate);
            final ImageView ivDelete = (ImageView) inflate.findViewById(R.id.iv_delete);
            final TextView tvName = (TextView) inflate.findViewById(R.id.tv_document_name);
            final TextView tvDes = (TextView) inflate.findViewById(R.id.tv_des);


            Glide.with(this).load(FileUtil.getFileTypeImageId(mContext,fileInfo.getFilePath())).into(ivIcon);
            inflate.setTag(fileInfo);
            tvName.setText(fileInfo.getFileName());
            // The description combines the file extension found by FileUtil with the stored time.
            tvDes.setText(FileUtil.getFileEndType(fileInfo.getFilePath())+ " "+fileInfo.getTime());
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MessageBox.Builder(CreateMyResumeActivity.this)
                            .setMessage("确定删除这个附件吗？")
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.sure, new MessageBoxInterface.OnClickListener() {

                                @Override
                                public void onClick(MessageBoxInterface messageBox) {
                                    // Confirming a delete updates both the list and the row, then
                                    // sets the add icon and upload prompt the same way the end of
                                    // this method does.
                                    fileInfos.remove(fileInfo);
                                    ll_jianli.removeView(inflate);
                                    if (ll_jianli.getChildCount() == 0) {
                                        tv_shangchuan.setVisibility(View.VISIBLE);
                                        iv_add_jianli.setVisibility(View.INVISIBLE);
                                    } else {
                                        tv_shangchuan.setVisibility(View.GONE);
                                        iv_add_jianli.setVisibility(View.VISIBLE);

                                    }

                                }
                            })
                            .create().show();

                }
            });


            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Local paths are opened directly, while http paths are downloaded first.
                        // Any exception, such as having no app for the file type, becomes a toast.
                        if (!fileInfo.getFilePath().startsWith("http")) {
                            OpenFileUtil.openFile(CreateMyResumeActivity.this, new File(fileInfo.getFilePath()));
                        } else {
                            downloadDoc(fileInfo.getFilePath());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(CreateMyResumeActivity.this,"找不到打开此文件的应用！",Toast.LENGTH_SHORT).show();
                    }


                }
            });

            ll_jianli.addView(inflate);

        }
        if (ll_jianli.getChildCount() == 0) {
            iv_add_jianli.setVisibility(View.INVISIBLE);
            tv_shangchuan.setVisibility(View.VISIBLE);
        } else {
            iv_add_jianli.setVisibility(View.VISIBLE);
            tv_shangchuan.setVisibility(View.GONE);

        }
    }

    /**
     * Saves the URL's last path segment into the public download directory; for example,
     * .../a/cv.pdf becomes download/cv.pdf. The finished file is then opened. The loading dialog
     * closes on completion or on error, and progress is ignored.
     */
    private void downloadDoc(String url) {
        showLoadingDialog();
        // FileDownloader is set up with this context before the utility starts the task.
        FileDownloader.setup(this);
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String pathDir = "download";
        String savePath = (Environment.getExternalStoragePublicDirectory(pathDir) + "/" + fileName);
        FileDownloadUtils.getInstance().startDownLoadFileSingle(url, savePath, new FileDownloadUtils.FileDownLoaderCallBack() {
            @Override
            public void downLoadCompleted(BaseDownloadTask task) {

                String filename = task.getFilename();
                OpenFileUtil.openFile(CreateMyResumeActivity.this, filename);
                dismissDialog();
            }

            @Override
            public void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void downLoadError(BaseDownloadTask task, Throwable e) {
                dismissDialog();

            }
        });


    }


    private void loadDate() {

    }


    /**
     * 简历 更换 头像
     */
    private void changeHeader() {
        //上传头像
        PictureSelector.create(CreateMyResumeActivity.this)
                .openGallery(PictureMimeType.ofAll())
                .theme(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? R.style.picture_white_style : R.style.picture_default_style)
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .isCamera(true)
                // 是否显示拍照按钮true or false
                .imageSpanCount(3)// 每行显示个数 int
                .compress(true)
                // 是否压缩true or false
                .compressGrade(4)
                .compressMode(1)
                .selectionMedia(selectList)// 是否传入已选图片
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * Handles three separate replies: request 188 with RESULT_OK comes from the avatar picker,
     * resultCode 100 carries a document list and resultCode 1001 carries a city.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);

            // The picker allows one item, so only index 0 is read; the compressed copy is
            // preferred when one was made.
            File file = new File(selectList.get(0).isCompressed() ? selectList.get(0).getCompressPath() : selectList.get(0).getPath());
            // Size is compared in whole KB after integer division. For example, 2,049,500 bytes
            // gives 2001 KB and passes, while 2,200,000 bytes gives 2148 KB and is refused.
            long length = file.length() / 1024;
            if (length > upMaxImage) {//如果照片大小大于限制，则不能上传//KB
                showToast("选择的部分图片过大，不可以上传");
                // A refused picture is removed from selectList so it is not preselected next time.
                // The existing tag and image are left unchanged.
                selectList.remove(0);
                Bundle bundle = new Bundle();
                PictureSelector.saveSelectorList(bundle, selectList);
                return;
            }

            // The compressed path becomes the avatar tag. Because it does not start with http,
            // saveUpInfoFirst will upload it.
            tv_heard.setTag(selectList.get(0).getCompressPath());
            //重新加载图片
            GlideUtils.loadImg(CreateMyResumeActivity.this,iv_header,selectList.get(0).getCompressPath(),R.mipmap.icon_user_header,R.mipmap.icon_user_header);

        }

        // 选择自己手机的文件
        if (resultCode == 100) {
            // The picker returns the whole selection, which replaces fileInfos and is redrawn by
            // addDocument.
            fileInfos = data.getParcelableArrayListExtra(
                    "fileInfos");
            addDocument(fileInfos);
        }
        if (resultCode == 1001) {
            //更换地址
            tv_address.setText(data.getStringExtra("city"));

            return;
        }


    }


}
