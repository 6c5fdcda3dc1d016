/*
 * Collects a feedback form (company, name, phone, sex, start date, employment status, position,
 * problem type, content, remark and up to nine gallery images) and submits it through FeedbackApi.
 * initView builds the shared loading dialog and the date picker, fills the input views, sets up
 * the image grid and wires the clicks. On submit, sendSubmit validates the fields, maps radio
 * indexes to codes and saves the text fields. When images were chosen, updatePicture then uploads
 * them against the returned feedback id. selectList is the one image list shared by the grid
 * adapter, the picker, the submit step and the upload step.
 */
package com.mivefen.student.feedback.publish

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.blankj.utilcode.util.BarUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.permissions.RxPermissions
import com.mivefen.student.R
import com.mivefen.student.base.activity.BaseActivity
import com.mivefen.student.feedback.common.api.FeedbackApi
import com.mivefen.student.feedback.history.HistoryFeedBackActivity
import com.mivefen.student.feedback.publish.view.PublishFeedBackInput1
import com.mivefen.student.feedback.publish.view.PublishFeedBackRadio
import com.mivefen.student.feedback.publish.view.PublishFeedBackValue
import com.mivefen.student.talent.adapter.GridImageAdapter
import com.mivefen.student.talent.view.FullyGridLayoutManager
import okhttp3.RequestBody
import org.jetbrains.anko.internals.AnkoInternals
import project.lib.provider.dialog.DayMonthYearPickersDialog
import project.lib.provider.dialog.PublishPromptDialog
import project.lib.provider.http.HttpHelper
import project.lib.provider.http.ext.createApi
import project.lib.provider.http.ext.rxAll
import project.lib.provider.http.ext.rxSubscribe
import project.lib.provider.http.ext.toUploadToRequestBody
import project.lib.provider.ktExt.rxIoMain
import project.lib.provider.ktExt.toDateString
import java.util.Calendar

class PublishFeedBackActivity : BaseActivity() {

    companion object {

        /**
         * Starts this screen without extras; with a null context nothing is started and the call
         * returns null.
         */
        @JvmStatic
        fun openActivity(context: Context?) = context?.let {
            AnkoInternals.internalStartActivity(it, PublishFeedBackActivity::class.java, arrayOf())
        }
    }

    /**
     * The single dialog behind showLoading, showSuccess and showFail; it is created in initView
     * and cleared in onDestroy, so those helpers do nothing before or after that window.
     */
    private var mLoadingDialog: PublishPromptDialog? = null

    /**
     * The start-date picker; its listener keeps the year, month and day fields in step with the
     * value shown in timeValue.
     */
    private var mTimeDialog: DayMonthYearPickersDialog? = null

    private val imageBack by lazy { findViewById<View>(R.id.imageBack) }
    private val iconGoList by lazy { findViewById<View>(R.id.iconGoList) }
    private val input1 by lazy { findViewById<PublishFeedBackInput1>(R.id.input1) }
    private val input2 by lazy { findViewById<PublishFeedBackInput1>(R.id.input2) }
    private val input3 by lazy { findViewById<PublishFeedBackInput1>(R.id.input3) }
    private val problemViewBySex by lazy { findViewById<PublishFeedBackRadio>(R.id.problemViewBySex) }
    private val timeValue by lazy { findViewById<PublishFeedBackValue>(R.id.timeValue) }
    private val problemViewByZaiZhi by lazy { findViewById<PublishFeedBackRadio>(R.id.problemViewByZaiZhi) }
    private val input7 by lazy { findViewById<PublishFeedBackInput1>(R.id.input7) }
    private val problemView by lazy { findViewById<PublishFeedBackRadio>(R.id.problemView) }
    private val editProblem by lazy { findViewById<EditText>(R.id.editProblem) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
    private val editRemark by lazy { findViewById<EditText>(R.id.editRemark) }
    private val imageSubmit by lazy { findViewById<View>(R.id.imageSubmit) }


    override fun getContentViewLayoutResId(): Int {
        return R.layout.activity_publish_feed_back
    }

    private val mApi by lazy { FeedbackApi::class.java.createApi() }

    override fun initView() {
        BarUtils.setStatusBarColor(this, Color.parseColor("#5AD58D"))
        mLoadingDialog = PublishPromptDialog(this)

        // The listener stores the picked date first, so that the next time the dialog is shown it
        // opens on the last chosen date.
        mTimeDialog = DayMonthYearPickersDialog.createChooseFurther(this, booleanArrayOf(true, true, true, false, false, false))
        mTimeDialog?.apply {
            setListener { year, month, dayOfMonth ->
                this@PublishFeedBackActivity.year = year
                this@PublishFeedBackActivity.month = month
                this@PublishFeedBackActivity.day = dayOfMonth
                timeValue.setValue("$year-${month.toDateString()}-${dayOfMonth.toDateString()}")
            }
        }

        initInputView()
        initRecycleView()
        initClicks()
    }


    /**
     * The chosen images. It starts empty, is replaced as a whole by onActivityResult, and is read
     * when the gallery reopens, when issueType is chosen and when the upload runs.
     */
    private var selectList: List<LocalMedia> = mutableListOf()

    /**
     * The same limit goes to both the picker and the adapter, so the grid and the gallery cap the
     * selection at the same nine images.
     */
    private val maxImgCount = 9

    private lateinit var adapter: GridImageAdapter

    @SuppressLint("CheckResult")
    private fun initRecycleView() {
        val manager = FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = manager
        recyclerView.setHasFixedSize(true)
        // The add-image tile asks for storage write permission before opening the gallery; the
        // result comes back later through onActivityResult with CHOOSE_REQUEST.
        adapter = GridImageAdapter(this, object : GridImageAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
                //检查是否有读写sd卡的权限
                val rxPermission = RxPermissions(this@PublishFeedBackActivity)
                rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe({
                            if (it) {
                                // The current selectList is passed in as preselected media, so the
                                // result holds the whole set the user keeps, not only new picks.
                                PictureSelector.create(this@PublishFeedBackActivity)
                                        .openGallery(PictureMimeType.ofImage())// 只选图片
                                        .theme(R.style.picture_white_style)// 主题样式
                                        .maxSelectNum(maxImgCount)// 最大图片选择数量 int
                                        .minSelectNum(1)// 最小选择数量 int
                                        .compressMaxKB(10)//压缩图片大小 kb
                                        .imageSpanCount(3)// 每行显示个数 int
                                        .compress(true)// 是否压缩 true or false
                                        .compressGrade(4)// 压缩档次
                                        .compressMode(1)// 压缩模式
                                        .selectionMedia(selectList)// 传入已选图片 List<LocalMedia> list
                                        .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
                            } else {
                                // A refusal and an error from the permission request both show the
                                // same toast, and neither opens the gallery.
                                Toast.makeText(this@PublishFeedBackActivity,
                                        "手机存储的权限被禁止，是否开启该权限？(步骤：应用信息->权限->'开启'存储)", Toast.LENGTH_SHORT).show()
                            }
                        }, {
                            Toast.makeText(this@PublishFeedBackActivity,
                                    "手机存储的权限被禁止，是否开启该权限？(步骤：应用信息->权限->'开启'存储)", Toast.LENGTH_SHORT).show()
                        })
            }
        })
        // The adapter starts from the same (empty) list; later selections are pushed to it in
        // onActivityResult.
        adapter.setList(selectList)
        adapter.setSelectMax(maxImgCount)
        recyclerView.adapter = adapter
    }

    /**
     * The dialog is dismissed before super.onDestroy so it does not outlive the activity window;
     * the null also turns later dialog calls into no-ops.
     */
    override fun onDestroy() {
        mLoadingDialog?.let { it.dismiss() }
        mLoadingDialog = null

        super.onDestroy()
    }

    private fun initInputView() {
        input1.initData("所在公司", "请输入所在公司")
        input2.initData("姓名", "请输入姓名")
        input3.initData("电话", "请输入电话")
        // Only the phone field gets a phone keypad; the other text inputs keep their default input
        // type.
        input3.getEditView().inputType = InputType.TYPE_CLASS_PHONE
        problemViewBySex.initData("性别", "男", "女", "保密")
        // The date shown at first is today's, since year, month and day are set when the activity
        // is constructed.
        timeValue.initData("入职时间", "$year-${month.toDateString()}-${day.toDateString()}")
        problemViewByZaiZhi.initData("是否在职", "否", "是")
        input7.initData("职位", "请输入职位")
        problemView.initData("问题类型", "投诉", "建议")
    }

    private fun initClicks() {
        imageBack.setOnClickListener {
            finish()
        }
        timeValue.setOnClickListener {
            // The picker opens on the stored date, which is either today or the last picked value.
            mTimeDialog?.let { it.show(timeValue, year, month, day) }
        }

        iconGoList.setOnClickListener {
            HistoryFeedBackActivity.openActivity(this)
        }

        // The clicked view is passed on to updatePicture, where its context is used to compress
        // the images.
        imageSubmit.setOnClickListener(::sendSubmit)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK image-pick result is handled; a cancelled pick leaves selectList and
        // the grid unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data)
                    // The adapter is given the new list and redrawn in full, because the whole
                    // selection may have changed.
                    adapter.setList(selectList)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Reads every field, checks the three required ones and posts the rest as string parameters;
     * images are sent in a second request only after the save succeeds.
     */
    private fun sendSubmit(view: View) {
        val orgNameValue = input1.getEditValue()
        val nameValue = input2.getEditValue()
        val phoneValue = input3.getEditValue()
        val sex = problemViewBySex.selectedIndex
        // Radio index to server code: index 0 sends 1, index 1 sends 2, index 2 sends 3; any other
        // index gives -1, and then the sex key is left out.
        val sexValue = when (sex) {
            0 -> 1
            1 -> 2
            2 -> 3
            else -> -1
        }
        val timeStr = timeValue.getValue()
        val zhiweiValue = input7.getEditValue()
        val zaizhi = problemViewByZaiZhi.selectedIndex
        // Employment status keeps its index as the code (0 or 1); any other index gives -1, and
        // then the key is omitted.
        val onlineValue = when (zaizhi) {
            0 -> 0
            1 -> 1
            else -> -1
        }
        val type = problemView.selectedIndex
        // Problem type index 0 sends backType 1 and index 1 sends 2; -1 stops the submit at the
        // check below.
        val backValue = when (type) {
            0 -> 1
            1 -> 2
            else -> -1
        }
        var contentValue = ""
        // On any exception while reading the text, the content stays "", which the content check
        // below then rejects.
        try {
            contentValue = editProblem.text.toString().trim()
        } catch (e: Exception) {

        }
        var remarkValue = ""
        try {
            remarkValue = editRemark.text.toString().trim()
        } catch (e: Exception) {

        }
        // issueType marks whether images follow: with no images it sends 1, with three images it
        // sends 2.
        val mIssueType = if (selectList.isEmpty()) 1 else 2
        // Checks run in this order (phone, problem type, content), and only the first failure is
        // shown as a toast.
        if (phoneValue.isEmpty()) {
            Toast.makeText(this, "请输入电话", Toast.LENGTH_SHORT).show()
            return
        }
        if (backValue == -1) {
            Toast.makeText(this, "请选择问题类型", Toast.LENGTH_SHORT).show()
            return
        }
        if (contentValue.isEmpty()) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show()
            return
        }

        // Empty company, name, position and remark values are still sent as empty strings.
        val paramsMap = HashMap<String, String>()
        paramsMap["orgName"] = orgNameValue
        paramsMap["nickName"] = nameValue
        paramsMap["mobile"] = phoneValue
        if (sexValue != -1)
            paramsMap["sex"] = sexValue.toString()
        paramsMap["startTime"] = timeStr
        paramsMap["positionName"] = zhiweiValue
        if (onlineValue != -1)
            paramsMap["onlineStatus"] = onlineValue.toString()
        if (backValue != -1)
            paramsMap["backType"] = backValue.toString()
        paramsMap["content"] = contentValue
        paramsMap["remark"] = remarkValue
        paramsMap["issueType"] = mIssueType.toString()

        showLoading()

        // On success without images the success dialog closes the screen; otherwise the returned
        // results value, or 0 when it is null, becomes the feedBackId for the upload.
        mApi.saveFeedBack(paramsMap)
                .rxAll(this)
                .rxSubscribe(responseSuccessful = {
                    if (selectList.isEmpty())
                        showSuccess()
                    else
                        updatePicture(view, results ?: 0)
                }, responseError = {
                    showFail(message)
                })
    }

    /**
     * Compresses the selected image paths, then uploads them in one multipart call together with
     * the feedback id and a fixed type value.
     */
    private fun updatePicture(view: View, feedBackId: Int) {
        val paramsMap = HashMap<String, RequestBody>()
        paramsMap["feedBackId"] = feedBackId.toUploadToRequestBody()
        paramsMap["type"] = "9".toUploadToRequestBody()
        // flatMap keeps the two steps in order, so uploadImage starts only after compression has
        // produced the upload data.
        HttpHelper.instance
                .generateUploadDataFromCompress(view.context, selectList.map { it.path })
                .flatMap {
                    mApi.uploadImage(paramsMap, it)
                            .rxIoMain()
                }
                .rxSubscribe(responseSuccessful = {
                    // Success is shown, and the screen finishes, only once the upload completes;
                    // upload errors are reported through the dialog.
                    showSuccess()
                }, responseError = {
                    showFail(message)
                })

    }

    /**
     * Shows the loading state with an empty message for as long as the save request runs.
     */
    private fun showLoading() = mLoadingDialog?.let { it.showLoading("") }

    /**
     * finish runs from the dialog's success callback, not straight away, so the user sees the
     * confirmation before the screen closes.
     */
    private fun showSuccess() {
        mLoadingDialog?.let {
            it.showSuccess("提交成功") {
                finish()
            }
        }
    }

    private fun showFail(message: String) = mLoadingDialog?.let {
        it.showFail(message)
    }

    private fun getCurrentYes(): Int = Calendar.getInstance().get(Calendar.YEAR)

    /**
     * Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; in March, for example, get returns
     * 2 and this returns 3.
     */
    private fun getCurrentMonth(): Int = Calendar.getInstance().get(Calendar.MONTH) + 1

    private fun getCurrentDay() = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    /**
     * These initializers run when the activity is constructed, so the date fields already hold
     * today's date before any lifecycle callback reads them.
     */
    private var year: Int = getCurrentYes()
    private var month: Int = getCurrentMonth()
    private var day: Int = getCurrentDay()

}
