package DE.galdetix.comprotware.testtool;

/**
 * Plain holder for one entry: a field selector, a point number with description, and a value
 * description.
 */
class CPTTSPABusEnDta {
    /**
     * Defines for EnDta
     */
    int WhichFields;

    /**
     * Definition of point number and description like format:
     * "Point #'s Description"
     */
    String PointNoDescr;

    String ValStrDescr;

    /**
     * create and fill a new entry data structure
     */
    public CPTTSPABusEnDta(int EnDtaField, // which fields
            String PtNoDescr, String ValStrDescr) {
        // Fields are stored as given; nothing is checked or copied.
        WhichFields = EnDtaField;
        PointNoDescr = PtNoDescr;
        this.ValStrDescr = ValStrDescr;
    }
} // CPTTSPABusEnDta
