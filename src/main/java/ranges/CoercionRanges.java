/*
 * Abstract, empty public class that exposes the static helpers of the package-private
 * RangeUtilsBase.
 */
package ranges;

public abstract class CoercionRanges extends RangeUtilsBase {
}
