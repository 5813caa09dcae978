package butterknife.internal;

/** Re-enables ButterKnife's debounced clicks, which Robolectric leaves off between tests. */
public class ButterKnifeTestSupport {

    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
