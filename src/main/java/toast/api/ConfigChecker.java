package toast.api;

import libs.toast.core.ToastContext;

/**
 * Decides whether a toast configurator can be used with the supplied {@link ToastContext}.
 * {@link #accepts(ToastContext)} returns {@code true} if the context is supported.
 */
public interface ConfigChecker {
  /**
   * The parameter is a ToastContext, not an Android Context.
   */
  boolean accepts(ToastContext context);
}
