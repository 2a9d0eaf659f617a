package unnamed;

/**
 * Base of the per-API view helpers such as ViewBoundsSetter.
 */
public class ViewUtilsBase {
}
