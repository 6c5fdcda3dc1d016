/*
 * Third-party login params built by LoginLogic.otherwaylogin. The constructor copies its five
 * arguments into fields of the same names, in the same order, without checking them.
 */
package com.mivefen.student.login.param;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

@URL(host = "https://api.eduapp.example/api", path = "otherwaylogin")
public class OtherWayLoginBodyParams extends BodyParams{
	public int type;
	public String usid;
	public String unionId;
	public String username;
	public String faceurl;
	public OtherWayLoginBodyParams(int type,String usid,String unionId,String username,String faceurl){
		this.type = type;
		this.usid = usid;
		this.unionId = unionId;
		this.username = username;
		this.faceurl = faceurl;
	}
}
