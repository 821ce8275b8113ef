/*
 * Keeps one PraisePageBean for a target object and forwards check, add and cancel praise requests
 * to the PraiseSender singleton, so all three read and update the same bean. Callers attach their
 * own Bus callbacks through the OnBusRegister.
 */
package com.ixreren.arena.ui.praise;

import android.content.Context;

import com.ixreren.arena.data.OnBusRegister;
import com.umeng.socialize.utils.DeviceConfig;

public class PraiseHelper<T> {

	private T target;
	private String bizId;
	private PraisePageBean pageBean;
	private boolean praiseInFlight;

	public PraiseHelper(T target, String bizId, @PraisePageBean.PraiseDef int bizType) {
		this.target = target;
		this.bizId = bizId;
		praiseInFlight = false;
		pageBean = new PraisePageBean(bizId, bizType);
	}

	public PraisePageBean getPageBean(){
		return pageBean;
	}

	public void checkPraise(Context context, OnBusRegister register) {
		PraiseSender.getInstance().checkIsPraise(context, pageBean, register);

	}

	public void cancelPraise(OnBusRegister register) {
		// Unlike the other two calls, this one passes DeviceConfig.context as the page instead of
		// a caller's Context.
		PraiseSender.getInstance().removePraise(DeviceConfig.context, pageBean, register);
	}

	public void addPraise(Context context, OnBusRegister register) {
		PraiseSender.getInstance().addPraise(context, pageBean, register);
	}

}
