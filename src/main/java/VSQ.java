import DE.galdetix.comprotware.noise.CPNoiseV1BufferDescr;
import DE.galdetix.comprotware.noise.CPNoiseV1BufferElement;

/**
 * Derives the value from the evaluated length of the buffer description.
 * Always yields an integer number.
 */
class VSQ extends CPNoiseV1BufferElement {
	public void Function(CPNoiseV1BufferDescr noiseelem, int bffrpos) {
		// Integer division truncates. For example, length 14, offset 2 and factor 3 give 1 + 4 =
		// 5. A factor of 0 throws ArithmeticException.
		EvaluatedValue = 1 + ((noiseelem.EvaluatedLength - noiseelem.LengthOffset) / noiseelem.LengthFactor); 
	}
}
