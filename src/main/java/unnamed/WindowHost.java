package unnamed;

/**
 * What a WindowManagerHandler serves.
 */
public interface WindowHost {
}
