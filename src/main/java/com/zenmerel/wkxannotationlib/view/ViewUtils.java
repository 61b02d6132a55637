package com.zenmerel.wkxannotationlib.view;

import android.app.Activity;
import android.view.View;

import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.Injection;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Fills annotated fields (@ContentView, @ViewInject, @Injection) and binds @OnClick methods by reflection.
 */
public class ViewUtils {

    /**
     * Sets the @ContentView layout, injects the activity's views and clicks, then creates each @Injection
     * field with its no-arg constructor and injects that object's views from the same window.
     */
    public static void inject(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) activity.setContentView(contentView.value());
        View root = activity.getWindow().getDecorView();
        inject(activity, root);
        for (Field field : activity.getClass().getDeclaredFields()) {
            if (field.getAnnotation(Injection.class) == null) continue;
            try {
                Object part = field.getType().getDeclaredConstructor().newInstance();
                inject(part, root);
                field.setAccessible(true);
                field.set(activity, part);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot create @Injection field " + field, e);
            }
        }
    }

    /**
     * Sets every @ViewInject field of target to its view under root (inside parentId when given), and makes
     * each @OnClick method the click listener of its views.
     */
    public static void inject(final Object target, View root) {
        for (Field field : target.getClass().getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null) continue;
            field.setAccessible(true);
            View parent = viewInject.parentId() == 0 ? root : root.findViewById(viewInject.parentId());
            try {
                field.set(target, parent.findViewById(viewInject.value()));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        for (final Method method : target.getClass().getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) continue;
            method.setAccessible(true);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        method.invoke(target, v);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                        if (cause instanceof Error) throw (Error) cause;
                        throw new RuntimeException(cause);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            };
            for (int id : onClick.value()) {
                View view = root.findViewById(id);
                // A listed id missing from this layout has nothing to bind.
                if (view != null) view.setOnClickListener(listener);
            }
        }
    }
}
