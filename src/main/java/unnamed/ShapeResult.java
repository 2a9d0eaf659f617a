package unnamed;

/**
 * A shape computed by a ShapeCalculator; the calculator alone reads it.
 */
public class ShapeResult {
}
