/*
 * Pair of int index mappings, one forward and one backward.
 */
package unnamed;

public interface IndexMapper {
   int forward(int index);

   int backward(int index);
}
