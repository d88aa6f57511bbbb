/*
 * Single-method callback that receives a ResultValue.
 */
package unnamed;

public interface ResultListener {
	void onResult(ResultValue result);
}
