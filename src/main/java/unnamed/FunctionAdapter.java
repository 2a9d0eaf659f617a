package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.Range;
import com.google.common.util.concurrent.ClosingFuture;

public final class FunctionAdapter implements Function {
	public final int kind;

	public FunctionAdapter(final int kind) {
		this.kind = kind;
	}

	@Override
	public final Object apply(final Object input) {
		// kind 0 expects a Range input. Every other kind expects a ClosingFuture, and a wrong
		// input type throws ClassCastException.
		return switch (this.kind) {
			// The lower bound as the range above it (all values for no lower bound): Range's Cut is
			// not public.
			case 0 -> ((Range) input).hasLowerBound()
					? Range.downTo(((Range) input).lowerEndpoint(), ((Range) input).lowerBoundType()) : Range.all();
			// The future that completes with the step: its inner future is private.
			default -> ((ClosingFuture) input).statusFuture();
		};
	}
}
