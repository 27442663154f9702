package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentTransaction (served only by Google's repository): Glide 3.7 names it in its
 * overloads and type checks; the app, on AndroidX, never makes one, so it has no members.
 */
public abstract class FragmentTransaction {
}
