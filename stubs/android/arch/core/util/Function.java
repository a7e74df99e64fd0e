// Stand-in for android.arch.core.util.Function (android.arch.core:common 1.1.x is not served):
// the mapping that livedata 1.1.0's Transformations.map and switchMap apply to each value.
package android.arch.core.util;

public interface Function<I, O> {

    O apply(I input);
}
