/*
 * A segment holding a fixed value of a given bit width, appended unchanged to a BitArray.
 */
package unnamed;

import com.google.zxing.common.BitArray;

public final class FixedBitsValue extends BitSegment {
	public FixedBitsValue(BitSegment previous, int value, int bits) {
		super(previous);
		this.value = (short) value;
		this.bits = (short) bits;
	}

	public final short value, bits;

	@Override
	public final String toString() {
		final int mask = (1 << bits) - 1;
		// Setting bit number bits keeps any leading zeros in the binary string, and substring(1)
		// then drops that marker: value 5 with 4 bits gives 10101, shown as <0101>.
		int withLeadingOne = 1 << bits | value & mask;
		String binary = Integer.toBinaryString(withLeadingOne);
		return "<" + binary.substring(1) + ">";
	}

	@Override
	public final void appendTo(BitArray bits, byte[] bytes) {
		bits.appendBits(this.value, this.bits);
	}
}
