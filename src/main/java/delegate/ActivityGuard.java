package delegate;

/**
 * Handed to ActivityDelegate.setGuard by the activity.
 */
public interface ActivityGuard
{
}
