/*
 * Small working replacement for afinal's FinalActivity: after setContentView(int) it binds every
 * @ViewInject field (private or not, declared in the activity's class or its superclasses up to
 * FinalActivity) to findViewById(id), and wires click = "name" to the activity's public method
 * name(View) as the view's OnClickListener.
 */
package net.tsz.afinal;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.tsz.afinal.annotation.view.ViewInject;
import android.app.Activity;
import android.view.View;

public abstract class FinalActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initInjectedView();
	}

	private void initInjectedView() {
		for (Class<?> c = getClass(); c != FinalActivity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = findViewById(inject.id());
				field.setAccessible(true);
				try {
					field.set(this, view);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				if (view != null && inject.click().length() > 0) {
					view.setOnClickListener(new MethodClickListener(inject.click()));
				}
			}
		}
	}

	/** Calls the activity's public method name(View) on each click. */
	private class MethodClickListener implements View.OnClickListener {
		private final Method method;

		MethodClickListener(String name) {
			try {
				method = FinalActivity.this.getClass().getMethod(name, View.class);
			} catch (NoSuchMethodException e) {
				throw new RuntimeException("no public method " + name + "(View) in "
						+ FinalActivity.this.getClass().getName(), e);
			}
		}

		@Override
		public void onClick(View v) {
			try {
				method.invoke(FinalActivity.this, v);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new RuntimeException(cause);
			}
		}
	}
}
