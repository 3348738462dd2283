/*
 * Small working replacement for afinal's @ViewInject: marks a field of a FinalActivity that
 * FinalActivity.setContentView fills with findViewById(id); click names a public method
 * name(View) of the activity that becomes the view's OnClickListener.
 */
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int id();

	String click() default "";
}
