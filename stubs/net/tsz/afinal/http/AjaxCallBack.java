/*
 * Small working replacement for afinal's AjaxCallBack: the callbacks FinalHttp calls on the main
 * thread (onStart before the request, then onSuccess or onFailure). Each does nothing unless
 * overridden.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
