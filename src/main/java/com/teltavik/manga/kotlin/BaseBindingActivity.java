package com.teltavik.manga.kotlin;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.ParameterizedType;

/**
 * Activity whose content is the layout setLayoutRes names, bound to B (its static bind(View));
 * init then initData set the screen up.
 */
public abstract class BaseBindingActivity<B extends ViewDataBinding> extends AppCompatActivity {

    private B binding;

    public abstract int setLayoutRes();

    public abstract void init();

    public abstract void initData();

    public B getBinding() {
        return binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(setLayoutRes(), null, false);
        binding = bind(root);
        setContentView(root);
        init();
        initData();
    }

    @SuppressWarnings("unchecked")
    private B bind(View root) {
        Class<?> type = getClass();
        while (!(type.getGenericSuperclass() instanceof ParameterizedType)) {
            type = type.getSuperclass();
        }
        Class<B> bindingClass = (Class<B>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return (B) bindingClass.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(bindingClass + " has no bind(View)", e);
        }
    }
}
