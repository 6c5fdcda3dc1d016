/*
 * Sends the requests for goods categories and paged goods, creating, paging and deleting designs,
 * the commission summary, browse history and commission orders. Each method builds a params object
 * and passes it to a new ProgressRequest. Every method except getCatagoryType returns the
 * Callback.Cancelable, so callers can abort a request, for instance a goods page that a newer
 * category choice replaces.
 */
package com.mivefen.student.home.logic;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.home.model.JdBrowseDetail;
import com.mivefen.student.home.model.JdCommissionOrder;
import com.mivefen.student.home.model.JdGoodsBean;
import com.mivefen.student.home.model.JdGoodsCatagory;
import com.mivefen.student.home.model.JdQingDanBean;
import com.mivefen.student.home.model.MyJdCommissionBean;
import com.mivefen.student.home.model.SpaceBean;
import com.mivefen.student.home.params.DeleteJdDesignParams;
import com.mivefen.student.home.params.GetCatagoryParams;
import com.mivefen.student.home.params.GetJdCommissionParams;
import com.mivefen.student.home.params.GetJdDesignListParams;
import com.mivefen.student.home.params.GetJdGetOrderDetailParams;
import com.mivefen.student.home.params.GetJdGoodsParams;
import com.mivefen.student.home.params.GetJdLatelyListParams;
import com.mivefen.student.home.params.GetJdUnSettlemenListParams;
import com.mivefen.student.home.params.GetJdgetBrowseListParams;
import com.mivefen.student.home.params.JdAddDesignParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class ZhuanKeLogic extends BaseLogic {
    public ZhuanKeLogic(Context context) {
        super(context);
    }

    /**
     * This is the only method here that discards the Cancelable, so the caller has no handle to
     * cancel this request.
     */
    public void getCatagoryType(OnResponseListener<List<JdGoodsCatagory>> listener) {
        GetCatagoryParams requestModel = new GetCatagoryParams();
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    public Callback.Cancelable getCatagoryGoods(int page, int pageSize, int catagoryId, int grade, OnResponseListener<List<JdGoodsBean>> listener) {
        // page, pageSize, catagoryId and grade are forwarded in the same order. Since all four are
        // int, swapped arguments still compile.
        GetJdGoodsParams requestModel = new GetJdGoodsParams(page, pageSize, catagoryId, grade);
        return new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * The space list is handed to the params object as the same ArrayList instance. Changing
     * it before the request is serialized may change what is sent.
     */
    public Callback.Cancelable addDesign(String designId, String designName, String faceUrl, ArrayList<SpaceBean> space, OnResponseListener<Object> listener) {
        JdAddDesignParams requestModel = new JdAddDesignParams(designId, designName, faceUrl, space);
        return new ProgressRequest(context, requestModel).sendRequest(listener);
    }

  public Callback.Cancelable getDesignList(int page, int pageSize,OnResponseListener<List<JdQingDanBean> > listener){
      GetJdDesignListParams requestModel=new GetJdDesignListParams(page,pageSize);
      // Sends only paging values. The reply is a list of JdQingDanBean.
      return new ProgressRequest(context,requestModel).sendRequest(listener);
  }

    public Callback.Cancelable deleteDesign(int id, OnResponseListener<Object> listener) {
        DeleteJdDesignParams requestModel = new DeleteJdDesignParams(id);
        // The int id is the only value sent. The reply is untyped Object.
        return new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    public Callback.Cancelable getMyCommission(OnResponseListener<MyJdCommissionBean> listener) {
        GetJdCommissionParams requestModel = new GetJdCommissionParams();
        // Has no arguments. Unlike the list calls, the reply is a single MyJdCommissionBean.
        return new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    /**
     * dateStr is forwarded as given alongside the paging values.
     */
    public Callback.Cancelable getBrowseList(int page, int pageSize, String dateStr, OnResponseListener<List<JdBrowseDetail>> listener){
        GetJdgetBrowseListParams requestModel=new GetJdgetBrowseListParams(page,pageSize,dateStr);
        return new ProgressRequest(context,requestModel).sendRequest(listener);
    }

    public Callback.Cancelable getLatelyList(OnResponseListener<List<JdBrowseDetail>> listener) {
        GetJdLatelyListParams requestModel = new GetJdLatelyListParams();
        // Has no paging or date, unlike getBrowseList, yet its items are read as the same
        // JdBrowseDetail type.
        return new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    public Callback.Cancelable unSettlementList(int page, int pageSize, OnResponseListener<List<JdCommissionOrder>> listener) {
        GetJdUnSettlemenListParams requestModel = new GetJdUnSettlemenListParams(page,pageSize);
        // Only page and pageSize are sent. The items are JdCommissionOrder, the same type
        // getOrderDetail returns singly.
        return new ProgressRequest(context, requestModel).sendRequest(listener);
    }

    public Callback.Cancelable getOrderDetail(String designId, String orderId, OnResponseListener<JdCommissionOrder> listener) {
        GetJdGetOrderDetailParams requestModel = new GetJdGetOrderDetailParams(designId,orderId);
        // designId and orderId are both Strings and are passed in the same order, so swapping them
        // at a call site compiles silently.
        return new ProgressRequest(context, requestModel).sendRequest(listener);
    }

}
