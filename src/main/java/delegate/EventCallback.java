/*
 * Single-method callback that returns a value of type T.
 */
package delegate;

/**
 * The activity's own handling of one event, run by ActivityDelegate.
 */
public interface EventCallback<T>
{
	T call();
}
