/*
 * Stand-in for the data binding runtime's ViewDataBinding (androidx.databinding), which no
 * registry here serves: the mappers only name it as their result type.
 */
package androidx.databinding;

/**
 * Empty in this stub, unlike the data binding runtime, whose ViewDataBinding offers getRoot and
 * executePendingBindings.
 */
public abstract class ViewDataBinding {
}
