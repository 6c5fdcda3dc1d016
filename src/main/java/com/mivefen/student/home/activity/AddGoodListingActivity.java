/*
 * Builds or edits a plan list made of a cover image, a name and an ordered set of space rows,
 * where each row has a name, one picture and a chosen list of goods. Space rows are inflated into
 * ll_kongjian, and each row carries an integer tag that keys its state in itemSeclectList; the
 * cover uses key 100. That state holds picked local media, an already uploaded image URL and
 * goods. selectItemType records which key a pending picker or goods-screen result belongs to, so
 * it must be set before either screen is launched. Saving runs checkDate, then uploads the cover,
 * then uploads each space image, and sends the whole plan through createDesign only once every row
 * has produced a SpaceBean.
 */
package com.mivefen.student.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.logic.ZhuanKeLogic;
import com.mivefen.student.home.model.JdGoodsBean;
import com.mivefen.student.home.model.JdQingDanBean;
import com.mivefen.student.home.model.QingDanDeitalBean;
import com.mivefen.student.home.model.RencCaiZiLiaoBean;
import com.mivefen.student.home.model.SpaceBean;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

//添加方案清单
public class AddGoodListingActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_publish)
    private TextView tv_publish;
    @ViewInject(R.id.card_cover)
    private CardView card_cover;
    @ViewInject(R.id.scroll_view)
    private ScrollView scroll_view;
    @ViewInject(R.id.iv_cover)
    private ImageView iv_cover;
    @ViewInject(R.id.et_program_name)
    private EditText et_program_name;
    @ViewInject(R.id.recycler_view)
    private RecyclerView recycler_view;
    /**
     * Container of the space rows. The order of its children is the order the spaces are sent in,
     * and each child's Integer tag is its key in itemSeclectList.
     */
    @ViewInject(R.id.ll_kongjian)
    private LinearLayout ll_kongjian;

    /**
     * Holds 100 while the cover is being picked. Otherwise it holds the tag of a space row. Space
     * tags start above 100, so they never equal the cover key.
     */
    public int selectItemType; //当前选中的 （100代表封面图片，其余为空间的标记）
    /**
     * Next tag to hand out. Only addKongJian increments it, so a key freed by deleting a row is
     * never given to another row during this activity's life.
     */
    private int nextSpaceKey = 101;
    private HomeLogic homeLogic;
    /**
     * Handle of the most recent upload request started in upZhiLiao. Each request overwrites it,
     * so it only ever refers to the last request issued.
     */
    org.xutils.common.Callback.Cancelable cancelable = null;

    /**
     * Per-key state store used like a map. Every lookup below scans it in order and compares
     * ItemSeclect.selectItemType with the requested key.
     */
    public List<ItemSeclect> itemSeclectList = new ArrayList<>();

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_add_good_listing;
    }

    /**
     * The presence of the "jdQingDanBean" extra chooses the mode. Without it, three default rows
     * and an empty cover entry are built locally. With it, the plan detail is fetched and rows are
     * rebuilt from the server data.
     */
    @Override
    public void initView() {
        JdQingDanBean jdQingDanBean = (JdQingDanBean) getIntent().getSerializableExtra("jdQingDanBean");
        homeLogic = new HomeLogic(this);
        if (jdQingDanBean == null) {//新建

            tvTitle.setText("新建方案清单");
            tv_publish.setText("保存");
            initNewKongJian();
        } else {//修改
            tvTitle.setText(jdQingDanBean.getConceptualName());
            tv_publish.setText("保存");
            loadDesignBy(jdQingDanBean);

        }
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // The cover uses the same StringUtils.getLayoutParams sizing and camera placeholder
        // background as each space picture in addKongJian.
        iv_cover.setLayoutParams(StringUtils.getLayoutParams());
        iv_cover.setBackgroundResource(R.mipmap.icon_camera_bg);
    }

    /**
     * Adds three rows with preset names for a new plan, then registers key 100 with an empty media
     * list. With no media and no imagePath, isImageFromNet(100) returns false, so checkDate
     * requires the user to pick a cover.
     */
    private void initNewKongJian() {
        for (int i = 0; i < 3; i++) {
            View view = addKongJian();
            EditText et_space_name = view.findViewById(R.id.et_space_name);
            if (i == 0) et_space_name.setText("客厅");
            if (i == 1) et_space_name.setText("卧室");
            if (i == 2) et_space_name.setText("厨房");
        }

        addPhotoImageSeclect(100, new ArrayList<LocalMedia>());
    }

    /**
     * Requests the plan detail by the passed bean's id. Only a successful, non-null response fills
     * the screen; any other outcome leaves the form empty.
     */
    private void loadDesignBy(JdQingDanBean jdQingDanBean) {
        homeLogic.getDesignBy(jdQingDanBean.getId(), new ResponseListener<QingDanDeitalBean>() {
            @Override
            public void onSuccess(int code, QingDanDeitalBean responseObj) {
                super.onSuccess(code, responseObj);
                if (responseObj != null) {
                    //初始化数据
                    setInitDate(responseObj);
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();

            }
        });

    }

    /**
     * Rebuilds the form from server data. It shows the cover, stores the cover URL, name and id,
     * and for each child space adds a row, fills in its name, id and image, converts its goods and
     * renders them.
     */
    private void setInitDate(QingDanDeitalBean responseObj) {

        //封面和名称和标签
        GlideUtils.loadImg(this, iv_cover, responseObj.getFaceUrl(), R.mipmap.icon_default,
                R.mipmap.icon_default);
        // Records the server cover URL under key 100. While no local media is picked for the
        // cover, isImageFromNet(100) is true, and upCoverImagePath reuses this URL instead of
        // uploading.
        addPhotoImageFromNetSeclect(100, responseObj.getFaceUrl());
        et_program_name.setText(responseObj.getConceptualName());//名称
        // The id is kept as the name field's tag. createDesign sends this tag as the plan id, and
        // a non-null tag selects the "modified" success toast instead of the "created" one.
        et_program_name.setTag(responseObj.getId() + "");//id
        //添加空间item
        for (final int[] i = {0}; i[0] < responseObj.getChildSpace().size(); i[0]++) {
            View view = addKongJian();
            List<JdGoodsBean> jdGoodsBeans = new ArrayList<>();
            // 空间集合 get(i[0]).getGoods()
            EditText et_space_name = view.findViewById(R.id.et_space_name);
            et_space_name.setText(responseObj.getChildSpace().get(i[0]).getSpaceName()); //name
            // The space id is kept as the name field's tag, and upSpaceImage sends it as spaceId.
            // Rows added by the user have no tag and send "" instead.
            et_space_name.setTag(responseObj.getChildSpace().get(i[0]).getId() + ""); //id

            ImageView iv_add_space = view.findViewById(R.id.iv_add_space);

            if (!StringUtils.isBlank(responseObj.getChildSpace().get(i[0]).getSpaceUrl())) {
                GlideUtils.loadRoundImg(SoftApplication.newInstance()
                        , iv_add_space
                        , responseObj.getChildSpace().get(i[0]).getSpaceUrl()
                        , R.mipmap.icon_default
                        , R.mipmap.icon_default, 5);
            }//image

            // Each server goods entry is reshaped into a JdGoodsBean, so addSpaceGoods and
            // submission treat server-loaded goods the same as goods picked in the goods list.
            // Only one image URL is carried over.
            for (int j = 0; j < responseObj.getChildSpace().get(i[0]).getGoods().size(); j++) {//商品集合
                QingDanDeitalBean.ChildSpaceBean.GoodsBean goodsBean = responseObj.getChildSpace().get(i[0])
                        .getGoods().get(j);
                JdGoodsBean jdGoodsBean = new JdGoodsBean();

                JdGoodsBean.CommissionInfoBean commissionInfoBean = new JdGoodsBean.CommissionInfoBean();
                commissionInfoBean.setCommission(goodsBean.getCommission());
                commissionInfoBean.setCommissionShare(goodsBean.getCommissionShare());
                jdGoodsBean.setCommissionInfo(commissionInfoBean);

                JdGoodsBean.ImageInfoBean imageInfoBean = new JdGoodsBean.ImageInfoBean();
                List<JdGoodsBean.ImageInfoBean.ImageListBean> imageList = new ArrayList<>();
                JdGoodsBean.ImageInfoBean.ImageListBean imageListBean = new JdGoodsBean.ImageInfoBean.ImageListBean();
                imageListBean.setUrl(goodsBean.getGoodsUrl());
                imageList.add(imageListBean);
                imageInfoBean.setImageList(imageList);
                jdGoodsBean.setImageInfo(imageInfoBean);

                jdGoodsBean.setSkuId(goodsBean.getSkuId());
                jdGoodsBean.setOwner(goodsBean.getOwner());
                jdGoodsBean.setSkuName(goodsBean.getSkuName());
                jdGoodsBean.setMaterialUrl(goodsBean.getMaterialUrl());

                JdGoodsBean.PriceInfoBean priceInfoBean = new JdGoodsBean.PriceInfoBean();
                // The sale price becomes lowestPrice, shown as the new price, and the refer price
                // becomes price, shown struck through in addSpaceGoods.
                priceInfoBean.setLowestPrice(goodsBean.getSalePrice());
                priceInfoBean.setPrice(goodsBean.getReferPrice());
                jdGoodsBean.setPriceInfo(priceInfoBean);

                jdGoodsBeans.add(jdGoodsBean);
            }

            // selectItemType is pointed at the row just added because addSpaceGoods finds its
            // target row through this field, not through a parameter.
            selectItemType = (int) view.getTag();
            addGoodSeclect(selectItemType, (ArrayList<JdGoodsBean>) jdGoodsBeans);

            // 空间图片
            addPhotoImageFromNetSeclect(selectItemType, responseObj.getChildSpace().get(i[0]).getSpaceUrl());
            addSpaceGoods((ArrayList<JdGoodsBean>) jdGoodsBeans);

        }

    }

    @OnClick({R.id.iv_back, R.id.iv_cover, R.id.tv_publish, R.id.tv_delivery})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                // If the window's soft input mode is SOFT_INPUT_STATE_VISIBLE, the screen closes
                // at once. Otherwise a 200 ms delayed task hides the keyboard for the name field's
                // window and then finishes.
                if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                    finish();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) mContext
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et_program_name.getWindowToken(), 0);
                            finish();
                        }
                    }, 200);
                }

            }
            break;
            case R.id.iv_cover: {
                // Key 100 routes the picker result in onActivityResult to the cover instead of a
                // space row.
                selectItemType = 100;
                selectPhotos();
            }
            break;
            case R.id.tv_publish: {
                // Nothing is uploaded unless every check passes. checkDate shows its own toast on
                // the first failure it finds.
                if (checkDate()) upCoverImagePath();
            }
            break;
            case R.id.tv_delivery: {//添加空间
                addKongJian();
            }
            break;

        }
    }

    // 上传图片封面
    private void upCoverImagePath() {
        // The loading dialog opened here is closed in createDesign's onFinished, or on any failed
        // upload through upZhiLiao's onFailed and the callbacks' failure branches.
        showLoadingDialog();
        // A cover picked on the device is uploaded from its compressed path with type 5. A server
        // cover goes straight to the space step with its stored URL. checkDate has already made
        // sure that either a URL or at least one media item exists.
        if (!isImageFromNet(100)) {
            //上传封面图片
            ArrayList<String> imagePaths = new ArrayList<>();
            String compressPath = getPhotoImageSeclect(100).get(0).getCompressPath();
            imagePaths.add(compressPath);
            upZhiLiao(5, 0, imagePaths, new OnUpDateCallBackListener() {
                @Override
                public void onUpDateBack(int backCODE, int spacePositon, ArrayList<String> strings) {
                    // Code 0 means every path uploaded. Its single URL becomes the cover URL for
                    // the space step. Any other code ends the save with the dialog closed.
                    if (backCODE == 0) upSpaceImage(strings.get(0)); else dismissDialog();
                }
            });
        } else {
            //已经是网络图片
            upSpaceImage(getItemSeclect(100).imagePath);
        }
    }

    /**
     * Code 0 reports success with the uploaded URLs in strings. Code 1 reports failure with null.
     * spacePositon echoes the row index passed to upZhiLiao, so a callback can put its result in
     * the right slot.
     */
    public interface OnUpDateCallBackListener { //上传成功回调  code==1 代表失败
        void onUpDateBack(int code, int spacePositon, ArrayList<String> strings);
    }

    /**
     * Walks the rows by child index and builds one SpaceBean per row in one of three ways. A local
     * picture is uploaded and its bean built in the callback. A row with no usable compressed path
     * gets an empty URL. A server picture reuses its URL. Because uploads finish out of order,
     * spaceBeans fills in completion order, and each branch checks whether it completed the set.
     */
    private void upSpaceImage(String filePathCover) { //上传空间图片
        //filePathCover 是封面图片
        // 以下 是空间图片
        ArrayList<SpaceBean> spaceBeans = new ArrayList<>();

        //上传空间图片
        for (int i = 0; i < ll_kongjian.getChildCount(); i++) {
            final View view = ll_kongjian.getChildAt(i);
            if (!isImageFromNet((int) view.getTag())) {
                //上传空间图片
                ArrayList<String> imagePaths = new ArrayList<>();
                if (getPhotoImageSeclect((int) view.getTag()) != null
                        && getPhotoImageSeclect((int) view.getTag()).size() > 0
                        && getPhotoImageSeclect((int) view.getTag()).get(0) != null
                        && !StringUtils.isBlank(getPhotoImageSeclect((int) view.getTag()).get(0).getCompressPath())) {
                    String compressPath = getPhotoImageSeclect((int) view.getTag()).get(0).getCompressPath();
                    imagePaths.add(compressPath);
                    // Type 6 marks a space image, while type 5 marks the cover. The child index i
                    // travels through the upload and comes back as spacePositon.
                    upZhiLiao(6, i, imagePaths, new OnUpDateCallBackListener() {
                        @Override
                        public void onUpDateBack(int backCODE, int spacePositon, ArrayList<String> strings) {
                            if (backCODE == 0) {
                                EditText et_space_name = view.findViewById(R.id.et_space_name);
                                SpaceBean SpaceBean = new SpaceBean();
                                SpaceBean.setGoods(getJdGoodsBeanSeclect((int) view.getTag()));
                                SpaceBean.setSpaceName(et_space_name.getText().toString().trim());
                                SpaceBean.setSpaceUrl(strings.get(0));
                                SpaceBean.setPositon(spacePositon);//注意 这个空间的positon ，就是 最终保证 空间的顺泉
                                SpaceBean.setSpaceId(et_space_name.getTag() == null ? "" : (String) et_space_name.getTag());
                                spaceBeans.add(SpaceBean);
                                // Only the callback or branch that makes the count equal the
                                // number of rows submits. Example with three rows: rows 0 and 2
                                // use server images and are added during the loop, so the size is
                                // 2. When row 1's upload returns, the size becomes 3 and
                                // createDesign runs once.
                                if (spaceBeans.size() == ll_kongjian.getChildCount()) {

                                    List<SpaceBean> spaceList = new ArrayList<SpaceBean>(Collections.nCopies(ll_kongjian
                                            .getChildCount(), new SpaceBean()));//初始化长度为全部，为了空间顺泉
                                    for (int j = 0; j < spaceBeans.size(); j++) {
                                        spaceList.set(spaceBeans.get(j).positon, spaceBeans.get(j));//等同于全部初始化了这个数组
                                    }
                                    //回调给后台，所有的空间添加完成 , filePathCover 是封面图片
                                    createDesign(filePathCover, (ArrayList<SpaceBean>) spaceList);
                                }
                            } else {
                                // A failed upload closes the dialog and the save stops here. The
                                // remaining rows never reach the count, so createDesign is not
                                // called.
                                dismissDialog();
                            }
                        }
                    });
                } else {
                    // Reached when the row's media list is empty, its first item is null, or it
                    // has a blank compressed path. The space is then sent with an empty image URL.
                    EditText et_space_name = view.findViewById(R.id.et_space_name);
                    SpaceBean SpaceBean = new SpaceBean();
                    SpaceBean.setGoods(getJdGoodsBeanSeclect((int) view.getTag()));
                    SpaceBean.setSpaceName(et_space_name.getText().toString().trim());
                    SpaceBean.setSpaceUrl("");
                    SpaceBean.setPositon(i);//注意 这个空间的positon ，就是 最终保证 空间的顺泉
                    SpaceBean.setSpaceId(et_space_name.getTag() == null ? "" : (String) et_space_name.getTag());
                    spaceBeans.add(SpaceBean);
                    if (spaceBeans.size() == ll_kongjian.getChildCount()) {

                        List<SpaceBean> spaceList = new ArrayList<SpaceBean>(Collections.nCopies(ll_kongjian
                                .getChildCount(), new SpaceBean()));//初始化长度为全部，为了空间顺泉
                        for (int j = 0; j < spaceBeans.size(); j++) {
                            spaceList.set(spaceBeans.get(j).positon, spaceBeans.get(j));//等同于全部初始化了这个数组
                        }
                        //回调给后台，所有的空间添加完成 , filePathCover 是封面图片
                        createDesign(filePathCover, (ArrayList<SpaceBean>) spaceList);
                    }
                }
            } else {
                // The row already holds a server image, so its stored imagePath is sent as is,
                // without uploading.
                EditText et_space_name = view.findViewById(R.id.et_space_name);
                SpaceBean SpaceBean = new SpaceBean();
                SpaceBean.setGoods(getJdGoodsBeanSeclect((int) view.getTag()));
                SpaceBean.setSpaceName(et_space_name.getText().toString().trim());
                SpaceBean.setSpaceUrl(getItemSeclect((int) view.getTag()).imagePath);
                SpaceBean.setSpaceId(et_space_name.getTag() == null ? "" : (String) et_space_name.getTag());
                SpaceBean.setPositon(i);//注意 这个空间的positon ，就是 最终保证 空间的顺泉
                spaceBeans.add(SpaceBean);
                if (spaceBeans.size() == ll_kongjian.getChildCount()) {

                    List<SpaceBean> spaceList = new ArrayList<SpaceBean>(Collections.nCopies(ll_kongjian
                            .getChildCount(), new SpaceBean()));//初始化长度为全部，为了空间顺泉
                    for (int j = 0; j < spaceBeans.size(); j++) {
                        spaceList.set(spaceBeans.get(j).positon, spaceBeans.get(j));//等同于全部初始化了这个数组
                    }
                    //回调给后台，所有的空间添加完成 , filePathCover 是封面图片
                    createDesign(filePathCover, (ArrayList<SpaceBean>) spaceList);
                }
            }
        }


    }

    //回调给后台，所有的空间添加完成 , filePathCover 是封面图片
    public void createDesign(String filePathCover, ArrayList<SpaceBean> spaceBeans) {
        if (zhuanKeLogic == null) {
            zhuanKeLogic = new ZhuanKeLogic(this);
        }
        zhuanKeLogic.addDesign(et_program_name.getTag() == null ? "" : (String) et_program_name.getTag(), et_program_name.getText()
                .toString().trim(), filePathCover, spaceBeans, new ResponseListener<Object>() {
            @Override
            public void onSuccess(int code, Object baseNewResponse) {
                super.onSuccess(code, baseNewResponse);
                Toast.makeText(AddGoodListingActivity.this, et_program_name.getTag() == null ? "新建方案清单成功" : "修改方案清单成功", Toast.LENGTH_SHORT).show();
                setResult(10);
                AddGoodListingActivity.this.finish();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissDialog();
            }

            @Override
            public void onFailed(String message) {
                super.onFailed(message);
                showToast(message);
            }
        });
    }

    /**
     * Checks in order: name, cover, at least one row, then each row's name and image. It stops at
     * the first failing row, shows a toast for it and returns false.
     */
    private boolean checkDate() { //判断数据是否符合要求
        if (StringUtils.isBlank(et_program_name.getText().toString().trim())) {
            Toast.makeText(this, "请输入方案名称", Toast.LENGTH_SHORT).show();
            return false;
        }

        // A cover counts as present if a server URL is stored, or if at least one media item is
        // picked for key 100.
        if (!isImageFromNet(100) && getPhotoImageSeclect(100).size() == 0) {
            Toast.makeText(this, "请选择方案封面", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (ll_kongjian.getChildCount() == 0) {
            Toast.makeText(this, "请增加方案空间", Toast.LENGTH_SHORT).show();
            return false;
        }

        boolean flag = true;
        for (int i = 0; i < ll_kongjian.getChildCount(); i++) {
            View view = ll_kongjian.getChildAt(i);
            EditText et_space_name = view.findViewById(R.id.et_space_name);
            LinearLayout ll_sec_goods = view.findViewById(R.id.ll_sec_goods);

            // With several rows and a blank name, the message names the row by its position. For
            // example, a blank second row gives "请输入第2个空间的空间名称", built as "第" + (1 + 1) followed
            // by the fixed suffix.
            if (StringUtils.isBlank(et_space_name.getText().toString().trim())) {
                if (ll_kongjian.getChildCount() == 1) Toast.makeText(this, "请输入空间的空间名称", Toast.LENGTH_SHORT).show();
                else {
                    Toast.makeText(this, "请输入" + (StringUtils.isBlank(et_space_name.getText()
                            .toString()) ? "第" + (i + 1) : et_space_name.getText().toString() + "空间的名称") + "个空间的" +
                            "空间名称", Toast.LENGTH_SHORT).show();
                }
                flag = false;
            } else if (!isImageFromNet((int) view.getTag())
                    && (getPhotoImageSeclect((int) view.getTag()) == null ||
                    (getPhotoImageSeclect((int) view.getTag()) != null && getPhotoImageSeclect((int) view.getTag()).size() == 0))) {

                // Reached when the row has a name but neither a server URL nor picked media. The
                // message uses the row's name if it is set, and otherwise its position.
                if (ll_kongjian.getChildCount() == 1) {
                    Toast.makeText(this, "请输入" + (StringUtils.isBlank(et_space_name.getText().toString()) ? "空间图片" : et_space_name
                            .getText().toString() + "的空间图片"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "请输入" + (StringUtils.isBlank(et_space_name.getText()
                            .toString()) ? "第" + (i + 1) + "个空间的空间图片" : et_space_name.getText().toString() + "的空间图片"),
                            Toast.LENGTH_SHORT).show();
                }

                flag = false;
            }

            // Stops at the first failing row, so only one toast is shown per save attempt.
            if (!flag) break;

        }
        return flag;
    }

    /**
     * Created lazily on the first createDesign call and reused after that.
     */
    private ZhuanKeLogic zhuanKeLogic;

    //上传图片
    private synchronized void upZhiLiao(int type, final int spacePositon, ArrayList<String> imagePaths, final OnUpDateCallBackListener onUpDateCallBackListener) {

        // Uploads each path through homeLogic.jdUpload and collects the returned URLs in
        // completion order. Once as many URLs as paths have arrived, it reports code 0. A failure
        // shows a toast, closes the dialog, cancels the last request and reports code 1. Callers
        // here always pass a single path.
        final ArrayList<String> imageList = new ArrayList<>();

        for (int imagePositon = 0; imagePositon < imagePaths.size(); imagePositon++) {

            // Each iteration replaces cancelable, so after the loop it holds the handle of the
            // last request started.
            cancelable = homeLogic.jdUpload(type, imagePaths.get(imagePositon), new ResponseListener<RencCaiZiLiaoBean>() {
                @Override
                public void onSuccess(int code, RencCaiZiLiaoBean rencCaiZiLiaoBean) {
                    super.onSuccess(code, rencCaiZiLiaoBean);
                    imageList.add(rencCaiZiLiaoBean.getUrl());
                    // With two paths, the first success leaves the list at size 1 and does
                    // nothing. The second success reaches size 2 and fires the callback.
                    if (imageList.size() == imagePaths.size()) { //相等就等于全部上传成功
                        onUpDateCallBackListener.onUpDateBack(0, spacePositon, imageList);
                    }

                }

                @Override
                public void onFailed(String message) {
                    super.onFailed(message);
                    showToast(message);
                    dismissDialog();
                    cancelable.cancel();
                    onUpDateCallBackListener.onUpDateBack(1, spacePositon, null);
                }

                @Override
                public void onFinished() {
                    super.onFinished();

                }
            });

        }


    }

    //动态 添加 空间
    private View addKongJian() {
        // Inflates one space row, appends it to ll_kongjian, tags it with a fresh key, wires its
        // four buttons, and registers an empty media entry under that key. The returned view lets
        // callers fill in the row's fields.
        final ImageView[] iv_add_good = new ImageView[1];
        final ImageView[] iv_add_space = new ImageView[1];
        final ImageView[] iv_add = new ImageView[1];
        final ImageView[] iv_delete = new ImageView[1];


        final View view = LayoutInflater.from(this).inflate(R.layout.item_add_good_list_footer, null);

        iv_add_good[0] = view.findViewById(R.id.iv_add_good);
        iv_add_space[0] = view.findViewById(R.id.iv_add_space);
        iv_add[0] = view.findViewById(R.id.iv_add);
        iv_delete[0] = view.findViewById(R.id.iv_delete);

        iv_add_space[0].setLayoutParams(StringUtils.getLayoutParams());
        iv_add_space[0].setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv_add_space[0].setBackgroundResource(R.mipmap.icon_camera_bg);


        ll_kongjian.addView(view);
        // Each space row is keyed by a counter that starts above 100 and grows with every new row.
        // This key is the view tag and the selectItemType for that row.
        final int currentPositon = nextSpaceKey++;
        view.setTag(currentPositon);

        // Both add buttons open the goods list with request code 10 and the row's current goods.
        // The result comes back as result code 101 and is handled in onActivityResult.
        iv_add_good[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button first points selectItemType at this row, because the later activity
                // result carries no key and is routed through this field.
                selectItemType = currentPositon;
                startActivityForResult(new Intent(AddGoodListingActivity.this, ZhuanKeGoodListActivity.class).putExtra
                        ("JdGoodsGouWuCarBeans", getJdGoodsBeanSeclect(selectItemType)), 10);
            }
        });

        iv_add[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItemType = currentPositon;
                startActivityForResult(new Intent(AddGoodListingActivity.this, ZhuanKeGoodListActivity.class).putExtra
                        ("JdGoodsGouWuCarBeans", getJdGoodsBeanSeclect(selectItemType)), 10);
            }
        });

        // Tapping the row's picture opens the single-image picker for this row, with its current
        // media preselected.
        iv_add_space[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItemType = currentPositon;
                selectPhotos();
            }
        });

        // Deletion goes through a confirmation dialog and uses this row's key, not its current
        // child index, so it stays correct after other rows have been removed.
        iv_delete[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItemType = currentPositon;
                showDeleteSpaceDailog(selectItemType);
            }
        });

        // A new row starts with no media and no imagePath, so isImageFromNet returns false for it
        // and checkDate requires a picture.
        addPhotoImageSeclect(currentPositon, new ArrayList<LocalMedia>());

        return view;
    }

    /**
     * On confirm, the key's state is dropped first, then the view is removed at the index that
     * getSpacePositon finds by scanning tags. The cancel button only dismisses the dialog.
     */
    private void showDeleteSpaceDailog(final int selectItemType) {
        MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setMessage("确定删除这个空间吗？");
        builder.setNegativeButton(getString(R.string.cancel),
                new MessageBoxInterface.OnClickListener() {
                    @Override
                    public void onClick(MessageBoxInterface dialog) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(getString(R.string.sure),
                new MessageBoxInterface.OnClickListener() {
                    @Override
                    public void onClick(MessageBoxInterface dialog) {
                        removeItemSeclect(selectItemType);
                        ll_kongjian.removeViewAt(getSpacePositon(selectItemType));
                    }
                });
        MessageBoxInterface msgbox = builder.create();
        msgbox.show();
    }


    // 进入图片选择
    private void selectPhotos() {
        // Opens the gallery for exactly one item, with compression on, and preselects the media
        // already stored for selectItemType. An unknown key gives an empty preselection. The
        // result arrives under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)// 主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .compress(true)// 是否压缩 true or false
                .compressGrade(4)// 压缩档次
                .compressMode(1)// 压缩方式
                .selectionMedia(getPhotoImageSeclect(selectItemType))// 是否传入已选图片
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 101 is checked before the request code, so the goods list's result is
        // accepted whatever request it answers. Its goods go to the row named by selectItemType.
        if (resultCode == 101) {//自己返回的 清单
            addSpaceGoods((ArrayList<JdGoodsBean>) data.getSerializableExtra("JdGoodsGouWuCarBeans"));
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:// 结果回调
                    List<LocalMedia> selectListPictures = PictureSelector.obtainMultipleResult(data);
                    // Stops when the picker returns no list. Otherwise the picked media replaces
                    // the stored media for the current key.
                    if (selectListPictures == null) return;
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    if (selectItemType == 100) {//封面
                        addPhotoImageSeclect(selectItemType, PictureSelector.obtainMultipleResult(data));
                        loadImage(iv_cover, data);
                    } else {
                        // The target row is looked up by tag. If it was deleted while the picker
                        // was open, the lookup gives null and the result is dropped.
                        View view = getSpacePositonView(selectItemType);
                        if (view == null) return;
                        ImageView iv_add_space = view.findViewById(R.id.iv_add_space);
                        CardView card_space = view.findViewById(R.id.card_space);
                        // The row's card loses its elevation once a picture is shown in it.
                        card_space.setCardElevation(0);
                        loadImage(iv_add_space, data);
                        addPhotoImageSeclect(selectItemType, PictureSelector.obtainMultipleResult(data));
                    }
                    break;
            }
        }
    }

    /**
     * Stores the goods under selectItemType, then rebuilds that row's goods views from scratch.
     * Each goods view gets a delete handler and an open-details handler. The add buttons'
     * visibility is only changed by the delete handler.
     */
    private void addSpaceGoods(ArrayList<JdGoodsBean> jdGoodsBeans) {
        //回调进行当前图片设置
        addGoodSeclect(selectItemType, jdGoodsBeans);
        View view = getSpacePositonView(selectItemType);
        if (view == null) return;

        LinearLayout ll_sec_goods = view.findViewById(R.id.ll_sec_goods);
        ImageView iv_add = view.findViewById(R.id.iv_add);
        ImageView iv_add_good = view.findViewById(R.id.iv_add_good);

        // Clearing the old views first means repeated calls replace the row's goods instead of
        // appending duplicates.
        ll_sec_goods.removeAllViews();

        for (int i = 0; i < jdGoodsBeans.size(); i++) {
            final View itemChidiView = LayoutInflater.from(this).inflate(R.layout.item_sec_good, null);

            final ImageView iv_image = itemChidiView.findViewById(R.id.iv_image);
            TextView tv_name = itemChidiView.findViewById(R.id.tv_name);
            TextView tv_price_new = itemChidiView.findViewById(R.id.tv_price_new);
            TextView tv_price_old = itemChidiView.findViewById(R.id.tv_price_old);
            TextView tv_yongjin = itemChidiView.findViewById(R.id.tv_yongjin);
            ImageView iv_delete = itemChidiView.findViewById(R.id.iv_delete);
            LinearLayout ll_item = itemChidiView.findViewById(R.id.ll_item);


            final JdGoodsBean itemJdGoodsBean = jdGoodsBeans.get(i);

            // Only the first image of each product is shown, with rounded corners of 5.
            GlideUtils.loadRoundImg(SoftApplication.newInstance(), iv_image, itemJdGoodsBean.getImageInfo().getImageList().get(0).getUrl(),
                    R.mipmap.icon_default, R.mipmap.icon_default, 5);
            tv_name.setText(itemJdGoodsBean.getSkuName());
            tv_price_new.setText(itemJdGoodsBean.getPriceInfo().getLowestPrice() + "");
            tv_price_old.setText(itemJdGoodsBean.getPriceInfo().getPrice() + "");
            tv_yongjin.setText(itemJdGoodsBean.getCommissionInfo().getCommission() + "");
            // The strike-through flag marks the old price as the original price.
            tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            ll_sec_goods.addView(itemChidiView);
            // The row view is captured here because the click listener's own parameter is also
            // named view.
            final View finalView = view;
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_sec_goods.removeView(itemChidiView);
                    // Removes the goods from the stored list for this row's key.
                    // List.remove(Object) drops the first element equal to the given one.
                    removeJdGoodsBeanSeclect((Integer) finalView.getTag(), itemJdGoodsBean);
                    // If goods remain, the compact add button is shown; if the list is now empty,
                    // the large add button returns.
                    if (ll_sec_goods.getChildCount() > 0) {
                        iv_add.setVisibility(View.VISIBLE);
                        iv_add_good.setVisibility(View.GONE);
                    } else {
                        iv_add.setVisibility(View.GONE);
                        iv_add_good.setVisibility(View.VISIBLE);

                    }
                }
            });

            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    intentToJd(itemJdGoodsBean.getSkuId());


                }
            });
        }

    }

    /**
     * Builds an app deep-link URI with the sku id embedded in its JSON params, and a mobile web
     * product URL with the same sku id. The app link is used if the package's data directory
     * exists, and the web page otherwise.
     */
    private void intentToJd(long skuId) {

        String jdUrl = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\"" + skuId +
                "\",\"sourceType\":\"JSHOP_SOURCE_TYPE\",\"sourceValue\":\"JSHOP_SOURCE_VALUE\"}";
        String jdWeb = "https://item.m.jd.com/product/" + skuId + ".html";
        boolean hasApk = false;
        String packageName = "com.jingdong.app.mall";
        // 通过包名对应的数据目录判断是否安装了京东
        String uri = "/data/data/" + packageName;
        // 查看 app 安装列表 /data/data 这个目录是只有 root 权限才能查看,所以这个方法不是很好,这里只是提供一个思路
        File file = new File(uri);
        if (file.exists()) {
            hasApk = true;
        }
        if (hasApk) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jdUrl));
            // FLAG_ACTIVITY_NEW_TASK is added only to the app intent. The web intent is started
            // without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jdWeb));
            startActivity(intent);
        }

    }

    /**
     * Returns the child index of the row whose tag equals the key, or -1 if no row has it.
     */
    private int getSpacePositon(int spacePositonTag) {

        int currentPositon = -1;
        for (int i = 0; i < ll_kongjian.getChildCount(); i++) {
            View view = ll_kongjian.getChildAt(i);
            if ((int) view.getTag() == spacePositonTag) {
                currentPositon = i;
                break;
            }
        }
        return currentPositon;
    }

    /**
     * Returns the row view whose tag equals the key, or null once that row has been removed.
     */
    private View getSpacePositonView(int spacePositonTag) {

        View rowView = null;
        for (int i = 0; i < ll_kongjian.getChildCount(); i++) {
            View view = ll_kongjian.getChildAt(i);
            if ((int) view.getTag() == spacePositonTag) {
                rowView = view;
                break;
            }
        }
        return rowView;
    }

    //加载图片
    private void loadImage(final ImageView imageView, Intent data) {
        // Uses the first picked item and prefers its compressed path over the original path. The
        // image is loaded with center crop, skipping the memory cache.
        LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
        String path;
        if (media.isCompressed()) {
            // 压缩过,以压缩后的图片为准
            path = media.getCompressPath();
        } else {
            // 原图
            path = media.getPath();
        }
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this).load(path).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                // The drawable becomes the view's background. Returning true stops Glide from also
                // setting it on the target. A failed load returns false, so Glide's default
                // failure handling applies.
                imageView.setBackground(resource);
                return true;
            }
        }).into(imageView);
        // The cover card loses its elevation on every call, whichever ImageView was loaded.
        card_cover.setCardElevation(0);
    }

    /**
     * Per-key state. Each constructor sets the key and one of three payloads. The other payloads
     * keep their defaults: an empty localMedia list, and imagePath or jdGoodsBeans left unset.
     */
    public class ItemSeclect {
        public int selectItemType = -1;
        public List<LocalMedia> localMedia = new ArrayList<>();
        public String imagePath;
        public ArrayList<JdGoodsBean> jdGoodsBeans;

        public ItemSeclect(int selectType, String imagePath) {
            this.selectItemType = selectType;
            this.imagePath = imagePath;
        }

        public ItemSeclect(int selectType, ArrayList<JdGoodsBean> jdGoodsBeans) {
            this.selectItemType = selectType;
            this.jdGoodsBeans = jdGoodsBeans;
        }

        public ItemSeclect(int selectType, List<LocalMedia> localMedia) {
            this.selectItemType = selectType;
            this.localMedia = localMedia;
        }

    }

    /**
     * Upserts the picked media for a key. It scans the whole list, replaces localMedia on the
     * matching entry, and creates a new entry if none matches.
     */
    public void addPhotoImageSeclect(int selectType, List<LocalMedia> localMedia) {
        int position = -1;
        for (int i = 0; i < itemSeclectList.size(); i++) {
            if (itemSeclectList.get(i).selectItemType == selectType) {
                position = i;
            }
        }
        if (position != -1) {
            itemSeclectList.get(position).localMedia = localMedia;
        } else {
            ItemSeclect itemSeclect = new ItemSeclect(selectType, localMedia);
            itemSeclectList.add(itemSeclect);
        }

    }

    /**
     * Upserts the goods list for a key. The list is stored by reference, so later removals through
     * removeJdGoodsBeanSeclect change the caller's list as well.
     */
    public void addGoodSeclect(int selectType, ArrayList<JdGoodsBean> jdGoodsBeans) {
        int position = -1;
        for (int i = 0; i < itemSeclectList.size(); i++) {
            if (itemSeclectList.get(i).selectItemType == selectType) {
                position = i;
            }
        }
        if (position != -1) {
            itemSeclectList.get(position).jdGoodsBeans = jdGoodsBeans;
        } else {
            ItemSeclect itemSeclect = new ItemSeclect(selectType, jdGoodsBeans);
            itemSeclectList.add(itemSeclect);
        }

    }

    /**
     * Upserts the server image URL for a key without touching its local media.
     */
    public void addPhotoImageFromNetSeclect(int selectType, String compressPath) {
        int position = -1;
        for (int i = 0; i < itemSeclectList.size(); i++) {
            if (itemSeclectList.get(i).selectItemType == selectType) {
                position = i;
            }
        }
        if (position != -1) {
            itemSeclectList.get(position).imagePath = compressPath;
        } else {
            ItemSeclect itemSeclect = new ItemSeclect(selectType, compressPath);
            itemSeclectList.add(itemSeclect);
        }
    }

    /**
     * Returns the stored goods list of the first matching entry, which is null if that entry never
     * had goods set. A new empty list is returned only when no entry has the key.
     */
    public ArrayList<JdGoodsBean> getJdGoodsBeanSeclect(int selectType) {
        for (int i = 0; i < itemSeclectList.size(); i++) {
            if (itemSeclectList.get(i).selectItemType == selectType) {
                return itemSeclectList.get(i).jdGoodsBeans;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Removes the given goods from every entry with the key. Entries with no goods list are not
     * expected here, because the delete buttons exist only for rendered goods.
     */
    public void removeJdGoodsBeanSeclect(int selectType, JdGoodsBean jdGoodsBean) {
        for (int i = 0; i < itemSeclectList.size(); i++) {
            if (itemSeclectList.get(i).selectItemType == selectType) {
                itemSeclectList.get(i).jdGoodsBeans.remove(jdGoodsBean);
            }
        }
    }

    /**
     * Starts from true and sets false when a matching entry has local media or a blank imagePath.
     * For example, a server-loaded row whose picture the user replaces has one media item, so this
     * returns false and the new picture is uploaded even though a URL is stored. A key with no
     * entry stays true.
     */
    public boolean isImageFromNet(int selectType) { //本地图片为false，网络图片为true
        boolean flag = true;
        for (int i = 0; i < itemSeclectList.size(); i++) {
            if (itemSeclectList.get(i).selectItemType == selectType) {
                if (itemSeclectList.get(i).localMedia.size() > 0 || StringUtils.isBlank(itemSeclectList.get(i).imagePath)) {
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * Clears the entry's goods list before dropping the entry. That list is the same object as the
     * one used for the row's rendered goods.
     */
    public void removeItemSeclect(int selectType) {
        for (int i = 0; i < itemSeclectList.size(); i++) {
            if (itemSeclectList.get(i).selectItemType == selectType) {
                if (itemSeclectList.get(i).jdGoodsBeans != null) itemSeclectList.get(i).jdGoodsBeans.clear();
                itemSeclectList.remove(i);

            }
        }
    }

    /**
     * Returns the stored media list of the first matching entry, or a new empty list when the key
     * is unknown.
     */
    public List<LocalMedia> getPhotoImageSeclect(int selectType) {
        for (int i = 0; i < itemSeclectList.size(); i++) {
            if (itemSeclectList.get(i).selectItemType == selectType) {
                return itemSeclectList.get(i).localMedia;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns the first entry with the key, or null when none exists. Callers read imagePath from
     * it only after isImageFromNet is true.
     */
    public ItemSeclect getItemSeclect(int selectType) {
        for (int i = 0; i < itemSeclectList.size(); i++) {
            if (itemSeclectList.get(i).selectItemType == selectType) {
                return itemSeclectList.get(i);
            }
        }
        return null;
    }


}
