package DE.galdetix.coreware.util;

/**
 * Result of parsing a number: the index reached, an error code and the value.
 */
class ValueOfNumberReturn {
    /**
     * On UNEXPECTED_CHAR this is mostly the index of the rejected character.
     */
    protected int ProcessedUntilIndex;
    protected Errorcode Errcode;
    protected long Value;
    public ValueOfNumberReturn(int ProcUntil, Errorcode Eccode,
                                long Val) {
	 ProcessedUntilIndex = ProcUntil;
	 Errcode = Eccode;
	 Value = Val;
    }
    /**
     * Used for errors where there is no partial value; Value stays 0.
     */
    public ValueOfNumberReturn(int ProcUntil, Errorcode Eccode) {
	 ProcessedUntilIndex = ProcUntil;
	 Errcode = Eccode;
	 Value = 0;
    }
}
