/*
 * Sends material requests to the server. Each public method wraps its arguments in a params
 * object, hands it to a ProgressRequest built with the inherited context, and sends it so the
 * outcome reaches the caller's listener. The methods share no state besides that context and keep
 * no result, so they can be called in any order. OperateMaterial is the caller shown.
 */
package com.mivefen.student.material.logic;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.material.model.Material;
import com.mivefen.student.material.params.CollectMaterialBodyParams;
import com.mivefen.student.material.params.MaterialDetialBodyParams;
import com.mivefen.student.material.params.SelectMaterialBodyParams;
import com.mivefen.student.material.params.SendMaterialBodyParams;
import com.mivefen.student.material.params.ThumbsupMaterialBodyParams;

public class MaterialLogic extends BaseLogic {

	/*
	 * 资料类型
	 */
	// 所有
	public static final String TYPE_ALL = "";
	// 热门
	public static final String TYPE_HOT = "hot";
	// 最新
	public static final String TYPE_NEW = "new";
	public static final String TYPE_NORMAL = "normal";
	public static final String TYPE_PROMOTE = "promote";

	public MaterialLogic(Context context) {
		super(context);
	}

	/**
	 * credits is the price the caller already chose (VIP or normal) and is passed as is; nothing
	 * here checks it against the user's balance.
	 */
	public void selectMaterial(String mId, int credits, OnResponseListener<Object> l) {
		SelectMaterialBodyParams params = new SelectMaterialBodyParams(mId, credits);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(l);

	}

	/**
	 * In the shown caller flag is 2 when the material is currently followed and 1 otherwise.
	 */
	public void collectMaterial(String mId, int flag, OnResponseListener<Object> l) {
		CollectMaterialBodyParams params = new CollectMaterialBodyParams(mId, flag);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(l);
	}

	public void sendMaterial(String matId, OnResponseListener<Object> l) {
		SendMaterialBodyParams params = new SendMaterialBodyParams(matId);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(l);
	}

	/**
	 * Unlike the other methods, the listener is typed to Material, so the response is delivered as
	 * a Material rather than a plain Object.
	 */
	public void getMaterialDetial(String mId, OnResponseListener<Material> l) {
		MaterialDetialBodyParams params = new MaterialDetialBodyParams(mId);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(l);
	}

	public void thumbsupmaterial(final String mId, OnResponseListener<Object> l) {
		ThumbsupMaterialBodyParams params = new ThumbsupMaterialBodyParams(mId);
		ProgressRequest request = new ProgressRequest(context, params);
		request.sendRequest(l);
	}

}
