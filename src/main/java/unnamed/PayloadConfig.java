package unnamed;

/**
 * Describes a payload; PayloadHolder only carries it.
 */
public class PayloadConfig {
}
