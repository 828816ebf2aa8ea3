import DE.galdetix.comprotware.noise.CPTTNoiseV1BffrDescr;
import DE.galdetix.comprotware.noise.CPTTNoiseV1BffrElement;

/**
 * Derives the value from the evaluated length of the buffer description.
 * Always yields an integer number.
 */
class VSQ extends CPTTNoiseV1BffrElement {
	public void Function(CPTTNoiseV1BffrDescr noiseelem, int bffrpos) {
		// Integer division truncates. For example, length 14, offset 2 and factor 3 give 1 + 4 =
		// 5. A factor of 0 throws ArithmeticException.
		EvaluatedValue = 1 + ((noiseelem.EvaluatedLength - noiseelem.LengthOffset) / noiseelem.LengthFactor); 
	}
}
