/*
 * Holds one snapshot of link and test-tool statistics as public fields: character, buffer and
 * frame counts, throughput figures, line-error counts with the time of the last error as text, and
 * memory and running-time figures. Callers write the fields directly. clone gives a copy whose
 * arrays are independent of the original, so the copy keeps its values when the original changes
 * later. resetCommunicationStatistics zeroes the link counters between runs. equals and hashCode
 * work on the same group of counters.
 */
package DE.galdetix.comprotware.testtool;

public class CPTTStatistics
      implements Cloneable
  {
    @ Override
    public Object  clone( )
      throws  CloneNotSupportedException
      {
        // super.clone copies each field one to one; sharing the String fields is harmless because
        // Strings are immutable, but the arrays need the copies below.
        CPTTStatistics  stats =( CPTTStatistics ) super .clone( );
        // the arrays are copied so that the clone does not share them
        stats .LinkSendThruputCur  =LinkSendThruputCur .clone( );
        stats .LinkSendThruputAvg  =LinkSendThruputAvg .clone( );
        stats .LinkSendThruputMax  =LinkSendThruputMax .clone( );
        stats .LinkNCharsReceived  =LinkNCharsReceived .clone( );
        stats .LinkNBffrsReceived  =LinkNBffrsReceived .clone( );
        stats .LinkRecvThruputCur  =LinkRecvThruputCur .clone( );
        stats .LinkRecvThruputAvg  =LinkRecvThruputAvg .clone( );
        stats .LinkRecvThruputMax  =LinkRecvThruputMax .clone( );
        stats .LinkNFramesReceived =LinkNFramesReceived .clone( );
        return stats;
      }
    /**
     * Only the link traffic, throughput and line-error fields change here; LinkUpTime,
     * CPTTRunningTime, the memory figures, LinkBadFrames and the other frame-error counters keep
     * their values.
     */
    public void  resetCommunicationStatistics( )
      {
        LinkNCharsSent       =0;
        LinkNBffrsSent       =0;
        LinkNFramesSent      =0;
        // Every array is reset slot by slot at indexes 0 and 1, which matches the two-element
        // arrays the fields are created with.
        LinkNFramesReceived [0] =0;
        LinkNFramesReceived [1] =0;
        LinkSendThruputCur [0] =0;
        LinkSendThruputCur [1] =0;
        LinkSendThruputAvg [0] =0;
        LinkSendThruputAvg [1] =0;
        LinkSendThruputMax [0] =0;
        LinkSendThruputMax [1] =0;
        LinkNCharsReceived [0] =0;
        LinkNCharsReceived [1] =0;
        LinkNBffrsReceived [0] =0;
        LinkNBffrsReceived [1] =0;
        LinkRecvThruputCur [0] =0;
        LinkRecvThruputCur [1] =0;
        LinkRecvThruputAvg [0] =0;
        LinkRecvThruputAvg [1] =0;
        LinkRecvThruputMax [0] =0;
        LinkRecvThruputMax [1] =0;
        LinkBreakSignals =0;
        // The last-error times become empty strings rather than null, so text read after a reset
        // is still a String.
        LinkLastBreakSignalAt ="";
        LinkBadCharParities  =0;
        LinkLastBadCharParityAt ="";
        LinkBadCharFramings  =0;
        LinkLastBadCharFramingAt ="";
        }
    @ Override
    public boolean  equals( Object  obj )
      {
        // instanceof is false for null, so a null argument returns false here before the cast
        // below can run.
        if ( !( obj  instanceof CPTTStatistics  ) )
          {
            return  false;
            }
        if ( obj ==this )
          {
            return  true;
            }
        CPTTStatistics  objS =( CPTTStatistics ) obj;
        // Only these counters decide equality; throughput arrays, frame-sent and frame-received
        // counts, memory figures and the timestamp strings are ignored.
        if ( ( objS .LinkUpTime !=LinkUpTime )
            || ( objS .LinkNCharsSent !=LinkNCharsSent )
            || ( objS .LinkNCharsReceived [ 0 ] !=LinkNCharsReceived [ 0 ] )
            || ( objS .LinkNCharsReceived [ 1 ] !=LinkNCharsReceived [ 1 ] )
            || ( objS .LinkNBffrsReceived [ 0 ] !=LinkNBffrsReceived [ 0 ] )
            || ( objS .LinkNBffrsReceived [ 1 ] !=LinkNBffrsReceived [ 1 ] )
            || ( objS .LinkBreakSignals !=LinkBreakSignals )
            || ( objS .LinkBadCharParities !=LinkBadCharParities )
            || ( objS .LinkBadCharFramings !=LinkBadCharFramings )
            || ( objS .LinkNBffrsSent !=LinkNBffrsSent )
            || ( objS .LinkBadFrames !=LinkBadFrames )
            || ( objS .LinkFramesRepeated !=LinkFramesRepeated )
            || ( objS .LinkConnectionsLost !=LinkConnectionsLost )
            || ( objS .CPTTRunningTime !=CPTTRunningTime ) )
          {
            return  false;
            }
        return  true;
      }
    @ Override
    public int  hashCode( )
      {
        // Uses the same counters as equals, so equal snapshots give the same hash code.
        long  h =LinkUpTime;
        h =31 * h + LinkNCharsSent;
        h =31 * h + LinkNCharsReceived [ 0 ];
        h =31 * h + LinkNCharsReceived [ 1 ];
        h =31 * h + LinkNBffrsReceived [ 0 ];
        h =31 * h + LinkNBffrsReceived [ 1 ];
        h =31 * h + LinkBreakSignals;
        h =31 * h + LinkBadCharParities;
        h =31 * h + LinkBadCharFramings;
        h =31 * h + LinkNBffrsSent;
        h =31 * h + LinkBadFrames;
        h =31 * h + LinkFramesRepeated;
        h =31 * h + LinkConnectionsLost;
        h =31 * h + CPTTRunningTime;
        // Folds the high 32 bits into the low 32 bits, so h = 0x1_0000_0002 gives 1 ^ 2 = 3.
        return ( int )( h ^( h >>> 32 ) );
      }
    /**
     * Public identifying constant; nothing in this class reads it.
     */
    public static final String  FVMId =( String ) "<$HeaderC: CPTTStatistics.java\\-25\\-27-Sep-17 07:40:04$>";
    /**
     * The int group holds the throughput arrays and the frame, time and storage figures; each
     * array has one value per index, 0 and 1.
     */
    public   int  LinkUpTime,
      LinkSendThruputCur [ ] = new int[ 2 ],
      LinkSendThruputAvg [ ] = new int[ 2 ],
      LinkSendThruputMax [ ] = new int[ 2 ],
      CPTTRunningTime,
      ElapsedCPUTime,
      NMessageStorageItems,
      MaxMessageStorageItems,
      LinkNFramesSent,
      LinkFramesRepeated,
      LinkConnectionsLost,
      LinkBadFrames,
      LinkRecvThruputCur [ ] = new int[ 2 ],
      LinkRecvThruputAvg [ ] = new int[ 2 ],
      LinkRecvThruputMax [ ] = new int[ 2 ],
      LinkNFramesReceived [ ] = new int[ 2 ],
      UsedMemoryMessageStorage;
    /**
     * Character and buffer counters and the line-error counts are long, so large totals do not
     * wrap as they would in an int.
     */
    public   long  LinkNCharsSent,
      LinkNBffrsSent,
      LinkNCharsReceived [ ] = new long[ 2 ],
      LinkNBffrsReceived [ ] = new long[ 2 ],
      LinkBreakSignals,
      LinkBadCharParities,
      LinkBadCharFramings,
      SizeInPhysMemory,
      SizeInVirtMemory;
    /**
     * Times are kept as ready-made text rather than parsed values.
     */
    public   String  LinkUpSince;
    public   String  LinkLastBreakSignalAt;
    public   String  LinkLastBadCharParityAt;
    public   String  LinkLastBadCharFramingAt;
    public   String  LinkLastBadFrameAt;
    public   String  LinkLastFrameRepeatedAt;
    public   String  LinkLastConnectionLostAt;
    public   String  CPTTRunningSince;
  }
