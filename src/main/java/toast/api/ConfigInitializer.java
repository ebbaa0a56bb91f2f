package toast.api;

import android.app.Application;

import libs.toast.core.ToastContext;

/**
 * Initializes toasts for the application
 */
public interface ConfigInitializer {

    /**
     * Initializes the library
     *
     * @param application application to initialize from
     */
    void initialize(Application application);

    /**
     * Called when the configuration is considered ready
     *
     * @param toastContext environment to use
     */
    void onConfigReady(ToastContext toastContext);
}
