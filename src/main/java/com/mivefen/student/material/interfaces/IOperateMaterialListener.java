package com.mivefen.student.material.interfaces;

import android.view.View;

import com.mivefen.student.material.model.Material;

/**
 * Callbacks for the four actions a user can take on a material item; OperateMaterial is the
 * implementation shown here.
 */
public interface IOperateMaterialListener {
	
	/**
	 * 收藏
	 * 
	 * @param v
	 * @param file
	 */
	public void collectMaterial(View v, Material file);
	
	/**
	 * 购买
	 * 
	 * @param v
	 * @param file
	 */
	public void buyMaterial(View v, Material file);
	
	/**
	 * 发送
	 * 
	 * @param v
	 * @param file
	 */
	public void sendMaterial(View v, Material file);
	
	/**
	 * 点赞
	 * @param v
	 * @param file
	 */
	public void thumbsupmaterial(View v, Material file);

}
