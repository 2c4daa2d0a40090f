/*
 * A singleton that implements signing, picture upload and identify. Each call is passed straight
 * to a delegate object, and the private constructor builds all three delegates through initMTop,
 * so the delegates are never null when these methods run.
 */
package com.alibaba.sdk.android.msf.net.model;

import com.alibaba.sdk.android.msf.dto.IdentifyCodeReqDTO;
import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IIdentify;
import com.alibaba.sdk.android.msf.net.ISign;
import com.alibaba.sdk.android.msf.net.IUploadPicture;
import com.alibaba.sdk.android.msf.net.top.IdentifyMTopImp;
import com.alibaba.sdk.android.msf.net.top.SignMTopImp;
import com.alibaba.sdk.android.msf.net.top.UploadPicTureMTopImp;

public class VerifyModel implements IIdentify, ISign, IUploadPicture{
	private ISign isign;
	private IIdentify iidentify;
	private IUploadPicture iuploadpic;
	private static VerifyModel instance;
	private VerifyModel(){
		initMTop();
	}
	public static VerifyModel getInstance() {
		// Lazy creation is not synchronized, so two threads calling first could each build an
		// instance.
		if (instance == null) {
			instance = new VerifyModel();
		}
		return instance;
	}
	/**
	 * Does the same as initMTop: it creates only the delegates that are still null, so calling it
	 * again keeps the existing instances.
	 */
	public void initTop() {
		if (isign == null)
			isign = new SignMTopImp();
		if (iuploadpic == null)
			iuploadpic = new UploadPicTureMTopImp();
		if (iidentify == null)
			iidentify = new IdentifyMTopImp();

	}
	public void initMTop() {
		if (isign == null)
			isign = new SignMTopImp();
		if (iuploadpic == null)
			iuploadpic = new UploadPicTureMTopImp();
		if (iidentify == null)
			iidentify = new IdentifyMTopImp();

	}
	
	@Override
	public ResultSdk<String> sign(IdentifyCodeReqDTO identifyCodeReqDTO) {
		// The result, and any failure, comes entirely from the delegate.
		return isign.sign(identifyCodeReqDTO);
	}

	@Override
	public ResultSdk<String> uploadPic(String filePath){
		return iuploadpic.uploadPic(filePath);
	}
	@Override
	public ResultSdk<String> identify(MsfIdentifyDTO msfIdentifyDTO) {
		
		return iidentify.identify(msfIdentifyDTO);
	}
	
	
}
