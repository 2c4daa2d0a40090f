/*
 * Stand-in for butterknife.Unbinder (ButterKnife 8 runtime, not on the class path): what
 * ButterKnife.bind returns; unbind() clears the bound views and listeners.
 */
package butterknife;

public interface Unbinder {
    void unbind();

    /** Returned when the target has no binding class. */
    Unbinder EMPTY = new Unbinder() {
        @Override
        public void unbind() {
        }
    };
}
