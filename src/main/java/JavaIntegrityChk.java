import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import jonelo.jacksum.algorithm.AbstractChecksum;
import jonelo.jacksum.algorithm.MD;
import jonelo.sugar.util.GeneralProgram;
import jonelo.sugar.util.GeneralString;

 /**
  * JavaIntegrityChk - Java Integrity Check Program to create checksum for all
  * files or folder into a record file. And after that, you can compare the
  * current checksum status of the files and directories with the previous
  * records.
  * <p>
  * The checksum implementation comes from the jacksum library.
  */
 public class JavaIntegrityChk
 {

     /**
      * The jacksum package handles the checksum implementation.
      */
     private AbstractChecksum checksum = null;
     /**
      * Date field, set to the creation time of the instance
      */
     Date lastModifyDate = new Date();
     /**
      * It calls "separator", and defaults to the tab char. It is used to
      * separate the fields of the record and report lines.
      */
     private String separator = GeneralString.translateEscapeSequences("\t");
     /**
      * If set, sub-folders are processed recursively; otherwise only the
      * selected folder is processed.
      */
     private boolean recursive = true;
     /**
      * The skipDirs variable will set, if the operation use for folder or
      * sub-folder
      */
     private boolean skipDirs = true;
     /**
      * to set the display mode to verbose or not. It default to false
      */
     private boolean isVerbose = false;
     /**
      * The outputstream use for record output
      */
     String outputStream = new String();
     /**
      * The tmp is use to store interim processing result
      */
     private String tmp = new String();
     /**
      * The currentRelativePath content relative path of the processing file
      */
     private String currentRelativePath = new String();
     /**
      * The selectPath is the folder to be processed
      */
     private String selectPath = null;
     /**
      * The prvChkSumRecList use a low overhead list to store the previous
      * checksum records
      */
     private List prvChkSumRecList = null;
     /**
      * The newAddedFileList is the list of file that are newly added
      */
     private List newAddedFileList = new ArrayList( );
     /**
      * The modifiedFileList is the list of file that have been modified
      */
     private List modifiedFileList = new ArrayList( );
     /**
      * The missingFileList is the list of file that are missing
      */
     private List missingFileList = new ArrayList( );
     /*
      * formatter is used for date formater changes - to display in your local
      * style
      */
     private SimpleDateFormat formatter = new SimpleDateFormat( "EEE yyyy-MM-dd HH:mm:ss" );
     /**
      * Creates a new instance of JavaIntegrityChk
      */
     public JavaIntegrityChk( )
     {
     }

     /**
      *
      * @param inputArg
      *            the option to look for
      * @param args
      *            array of arguments
      * @return the option value, "" if the option has no value, or null if
      *         the option is not given
      */
     public static String parseCmdLineArgs( String inputArg, String[] args )
     {
         String output = null;

         // The loop does not stop at a match, so a later matching argument overrides an earlier
         // one. A match is by prefix, so "-p" also matches any argument starting with "-p".
         for ( int i = 0; i < args.length; i++ )
         {
             // currently, all options start with "-".
             if ( args[ i ].startsWith( inputArg ) )
             {
                 // A value written right after the option is taken as is: "-pC:\data" gives
                 // "C:\data". For "-verbose" this yields "erbose", and only its being non-null is
                 // used.
                 if ( args[ i ].length( ) > 2 )
                 {
                     output = args[ i ].substring( 2 );
                 } else
                 {
                     if ( i + 1 < args.length )
                     {
                         // A following argument starting with "-" is taken as the next option, so
                         // this one gets "".
                         if ( args[ i + 1 ].startsWith( "-" ) )
                         {
                             output = "";
                         } else
                         {
                             output = args[ i + 1 ];
                         }
                     } else
                     {
                         // The option is the last argument, so it has no value and gets "".
                         output = "";
                     }
                 }
             }
         }
         return output;
     }

     /**
      * showUsage displays the usage.
      */
     public static void showUsage( )
     {
         System.out.println( "java JavaIntegrityChk [Options]" );
         System.out.println( "" );
         System.out.println( "Options: " );
         System.out.println( "\t -p The root path that will use for intergrity checking" );
         System.out.println( "\t -f Path and file name for the Integrity Checking record file to store or use for compare" );
         System.out.println( "\t    (Default: ChkSumRec.txt at current folder" );
         System.out.println( "\t -r Path and file name for the compare output report file - only applicable for compare operation" );
         System.out.println( "\t    (Default: ChkSumRpt.txt at current folder" );
         System.out.println( "\t -o Operation" );
         System.out.println( "" );
         System.out.println( "Operation: " );
         System.out.println( "\t g Generate the checksum record" );
         System.out.println( "\t c Compare the checksum record" );
     }

     /**
      * Recurse and process a directory
      * @param directory
      *            - the directory to process
      * @param operation
      *            - the value of operation
      */
     public void recursDir( String directory, String operation )
     {
         File value = new File( directory ); // Directory name
         String[] childlist = null;
         Vector files = null;
         Vector folders = null;

         if ( value.isDirectory( ) )
         {
             // path of the folder relative to the selected root path
             currentRelativePath = value.getPath( ).substring( new File( selectPath ).getPath( ).length( ) ) + "\\";
             // notify console user that we found a directory
             tmp = "\n" + value.getPath( ) + ":";
             if ( isVerbose )
             {
                 System.out.println( tmp );
             } else
             {
                 System.out.print( "." );
             }
             folders = new Vector( );
             files = new Vector( );
             childlist = value.list( );
             // An unreadable folder is reported and read as empty
             if ( childlist == null )
             {
                 System.out.println( "Error: " + value.getPath( ) + ": Cannot read directory" );
                 childlist = new String[ 0 ];
             }
             // The case-insensitive order keeps the records and console output in the same order
             // between runs; matching itself is by name.
             Arrays.sort( childlist, String.CASE_INSENSITIVE_ORDER ); // sort
             // files
             // alphabetically.
             for ( int i = 0; i < childlist.length; i++ )
             {
                 // Anything that is not a directory, not just regular files, goes to the file list
                 // and is checksummed.
                 if ( ( new File( directory + File.separatorChar + childlist[ i ] ) ).isDirectory( ) )
                 {
                     folders.add( childlist[ i ] );
                 } else
                 {
                     files.add( childlist[ i ] );
                 }
             }
             // file count string
             tmp = files.size( ) + " file";
             if ( files.size( ) != 1 )
             {
                 tmp += "s";
             }
             // If directories are not skipped, count them too.
             if ( !skipDirs )
             {
                 tmp += ", " + folders.size( ) + " director";
                 if ( folders.size( ) != 1 )
                 {
                     tmp += "ies";
                 } else
                 {
                     tmp += "y";
                 }
             }
             if ( isVerbose )
             {
                 System.out.println( tmp );
             } else
             {
                 System.out.print( "." );
             }

             // process the file list, full path in variable "filename"
             for ( int i = 0; i < files.size( ); i++ )
             {
                 String filename = directory + File.separatorChar + files.get( i );
                 // A file path passed to recursDir goes to the else branch below and is generated
                 // or compared there.
                 recursDir( filename, operation );
             }
             // do we care about the directory list?
             if ( !skipDirs )
             {
                 for ( int i = 0; i < folders.size( ); i++ )
                 {
                     System.out.println( "Error: " + folders.get( i ) + ": Is a directory" );
                 }
             }
             if ( operation.equals( "c" ) )
             {
                 // Print the files of this folder that had been removed
                 for ( int idx = 0; idx < prvChkSumRecList.size( ); idx++ )
                 {
                     String myFileName = ( ( ChkSumFileRec ) prvChkSumRecList.get( idx ) ).getMyFileName( );
                     String myFileStatus = ( ( ChkSumFileRec ) prvChkSumRecList.get( idx ) ).getMyFileStatus( );
                     // For "\sub\a.txt" the last backslash is at index 4, giving "\sub\". A
                     // name with no backslash gives "", which never equals currentRelativePath
                     // because that always ends in a backslash.
                     int myFileNameLen = myFileName.lastIndexOf( "\\" );
                     String myFileNamePart = myFileName.substring( 0, myFileNameLen + 1 );

                     // Only records still marked "-" are printed, meaning those not matched by
                     // any file compared so far. The files of this folder were compared before
                     // this loop.
                     if ( ( currentRelativePath.equals( ( myFileNamePart ) ) ) && ( myFileStatus.equals( "-" ) ) )
                     {
                         System.out.println( myFileName + "[MISSING]" );
                     }
                 }
             }
             // process the folder list, full path in variable "filename":
             // hop into each directory and call recursDir()
             for ( int i = 0; i < folders.size( ); i++ )
             {
                 String filename = directory + File.separatorChar + folders.get( i );
                 recursDir( filename, operation );
             }
         } else
         {
             // Only "g" or "c" reach this point, because the constructor exits on any other
             // operation.
             if ( operation.equals( "g" ) )
             {
                 processItem( directory );
             } else
             {
                 processCompare( directory );
             }
         }
     }

     /**
      * Process the files on the current, single directory without sub-folders
      * @param directory
      *            - the directory to process
      * @param operation
      *            - the value of operation
      */
     public void oneDir( String directory, String operation )
     {
         // read names/types from the current directory and
         // make a summary line for each one found.
         File value = new File( directory ); // Directory name
         String[] childlist = null;

         // Subfolders are not entered. A path that is not a directory is processed as a single
         // file.
         if ( value.isDirectory( ) )
         {
             // get file names
             childlist = value.list( );
             // An unreadable folder is reported and read as empty
             if ( childlist == null )
             {
                 System.out.println( "Error: " + value.getPath( ) + ": Cannot read directory" );
                 childlist = new String[ 0 ];
             }
             Arrays.sort( childlist, String.CASE_INSENSITIVE_ORDER ); // sort
             // files
             // alphabetically.
             for ( int i = 0; i < childlist.length; i++ )
             {
                 if ( ( new File( directory + File.separatorChar + childlist[ i ] ) ).isDirectory( ) )
                 {
                     if ( !skipDirs )
                     {
                         System.out.println( "Error: " + childlist[ i ] + ": Is a directory" );
                     }
                 } else
                 {
                     // "directory" is currently a directory name, the
                     // following code changes it to a full pathname,
                     // then calls the processItem() method to process it
                     processItem( directory + File.separatorChar + childlist[ i ] );
                 }
             } // for
         } else
             processItem( directory );
     }

     /**
      * Process the file, generate and store the checksum on the record file and
      * display on screens
      * @param directory
      *            - the file to process
      */
     public void processItem( String directory )
     {
         try
         {
             checksum.readFile( directory ); // read from file "filename"
             File tmpFile = new File( directory );
             checksum.setFilename( tmpFile.getName( ) ); // change the
             // filename
             String text = checksum.toString2( currentRelativePath );
             if ( text != null )
             {
                 // genChkSumFileRec reads this line back as date, checksum and name, split on the
                 // separator. The text after the date must therefore keep checksum and name in
                 // that order. The formatted date contains spaces but no tab, so it stays one
                 // field.
                 tmp = formatter.format( new Date( tmpFile.lastModified( ) ) ) + separator + text;
                 // print out on screen
                 if ( isVerbose )
                 {
                     System.out.println( tmp );
                 } else
                 {
                     System.out.print( "." );
                 }
                 // Store the result into record file
                 outputStream = outputStream + "\n" + tmp;
             }
         } catch ( Exception e )
         {
             // A file that cannot be read is left out of the record, so the next compare lists it
             // as new.
             System.out.println( e );
         }
     }

     /**
      * Process self check on the record file and return true if check-sum Ok.
      * With operation "g" the self check file is written, with any other
      * operation it is compared with the record file.
      *
      * @param operation
      *            - the operation
      * @param recordFilePath
      *            - the previous recorded file path
      * @param selfChkFilePath
      *            - the self check chksum file path
      * @return boolean checksum Ok or false if it has error
      */
     public boolean processSelfChkFile( String operation, String recordFilePath, String selfChkFilePath )
     {
         File tmpFile = null;
         Date strDate = null;
         String str = null;
         try
         {
             checksum.readFile( recordFilePath ); // read record file for
             // checksum
             tmpFile = new File( recordFilePath );
             checksum.setFilename( tmpFile.getName( ) ); // change the
             // filename
             str = checksum.toString3( );
             if ( str != null )
             {
                 strDate = new Date( tmpFile.lastModified( ) );
                 tmp = formatter.format( strDate ) + separator + str; // Date
                 // + checksum
                 // value
                 // for
                 // record
                 // file
             }
         } catch ( Exception e )
         {
             System.out.println( e );
             return false;
         }

         if ( operation.equals( "g" ) )
         {
             /**
              * Create a self check log for the recorded log if operation is
              * "-g"
              */
             try
             {
                 // The self check file holds one line: the record file's formatted date, the
                 // separator, and its checksum text.
                 PrintWriter out = new PrintWriter( new BufferedWriter( new FileWriter( selfChkFilePath ) ) );
                 out.println( tmp );
                 out.close( );
             } catch ( IOException e )
             {
                 System.err.println( "\nEnd of stream for SelfC Check File: " + selfChkFilePath );
                 return false;
             }
         } else
         {
             /**
              * Compare saved self check file with the previous record file if
              * operation is "-c"
              */
             // Defined the self check file for read
             String strLine = null;
             // It will read the previous record self check log and compared it
             // with new successful result
             BufferedReader br1 = null; // Read the file that with previous
             // save previous compared record
             // Date
             String strPrvDate = null;
             // Checksum for previous save previous record checksum
             String strPrvChkSum = null;

             try
             {
                 br1 = new BufferedReader( new FileReader( selfChkFilePath ) );
                 try
                 {
                     // Every line is read, and the date and checksum of the last line are the ones
                     // kept.
                     while ( ( strLine = br1.readLine( ) ) != null )
                     {
                         // Line without value?
                         if ( strLine.length( ) <= 1 )
                         {
                             // Exit if file have error!
                             System.out.println( "\nError: The self check file (" + selfChkFilePath + ") is empty!!!" );
                             return false;
                         } else
                         {
                             StringTokenizer st = new StringTokenizer( strLine, separator );
                             // scan strLine, try to read in "StrDate" and then
                             // "StrChkSum" for self check
                             if ( st.hasMoreElements( ) )
                             {
                                 strPrvDate = ( String ) st.nextElement( ); // Date
                                 // for
                                 // checksum
                                 // self
                                 // check!
                             }
                             if ( st.hasMoreElements( ) )
                             {
                                 strPrvChkSum = ( String ) st.nextElement( ); // Checksum
                                 // value!
                                 // for
                                 // checksum
                                 // self
                                 // check!
                             }
                         }
                     }
                 } catch ( IOException e )
                 {
                     System.err.println( "\nError: Self Check File (" + selfChkFilePath + ") Read Problem!" );
                     return false;
                 }
                 try
                 {
                     br1.close( );
                 } catch ( IOException e )
                 {
                     System.err.println( "\nError: Self Check File (" + selfChkFilePath + ") Closing Problem!" );
                     return false;
                 }
             } catch ( FileNotFoundException ex )
             {
                 System.err.println( "\nError: Self Check File (" + selfChkFilePath + ") Not Exit!" );
                 return false;
             }
             if ( isVerbose )
             {
                 System.out.println( "Prv Rec File date: " + strPrvDate );
                 System.out.println( "Prv Rec File chksum: " + strPrvChkSum );
                 System.out.println( "Current Rec File date: " + formatter.format( strDate ) );
                 System.out.println( "Current Rec File chksum: " + str );
             } else
             {
                 System.out.print( "." );
             }
             // Both the checksum and the formatted last-modified time of the record file must
             // match. Rewriting the record with identical content still changes its time and fails
             // the check.
             if ( ( str.equals( strPrvChkSum ) ) && ( formatter.format( strDate ).equals( strPrvDate ) ) )
             {
                 // ok
             } else
             {
                 System.out.println( "\nError: Previous record file (" + recordFilePath + ") had been modify!!!" );
                 return false;
             }
         }

         return true;
     }

     /**
      * Process and compare the current file with previous stored file
      * @param directory
      *            - the file to compare
      */
     public void processCompare( String directory )
     {
         try
         {
             checksum.readFile( directory ); // read from file "filename"
             File value = new File( directory );

             String tmpText = currentRelativePath + value.getName( );
             Date tmpDate = new Date( value.lastModified( ) );

             String tmpFileName = null, tmpFileChkSum = null, tmpFileDate = null;
             boolean fileFound = false;
             checksum.setFilename( value.getName( ) ); // change the filename
             String text = checksum.getChkSumValue( );
             int i = 0;
             while ( i != prvChkSumRecList.size( ) )
             {
                 tmpFileName = ( ( ChkSumFileRec ) prvChkSumRecList.get( i ) ).getMyFileName( );
                 tmpFileChkSum = ( ( ChkSumFileRec ) prvChkSumRecList.get( i ) ).getMyFileChkSum( );
                 tmpFileDate = ( ( ChkSumFileRec ) prvChkSumRecList.get( i ) ).getMyFileDate( );

                 // The match is exact and case-sensitive. The loop does not stop at a match, so
                 // duplicate names in the record are all marked.
                 if ( tmpText.equals( tmpFileName ) )
                 {
                     // current file found in the previous record
                     fileFound = true;

                     // set to exist in previous record
                     ( ( ChkSumFileRec ) prvChkSumRecList.get( i ) ).setMyFileStatus( "exist" );
                     if ( isVerbose )
                     {
                         System.out.println( tmpText + "[OK]" );
                     }
                     // Dates are compared as formatted strings, so only changes down to the second
                     // count. Because "EEE" is the day name in the default locale, a record made
                     // under another locale never matches. A changed time alone, with the same
                     // checksum, is reported as modified.
                     if ( ( text.equals( tmpFileChkSum ) ) && ( formatter.format( tmpDate ).equals( tmpFileDate ) ) )
                     {
                         // unchanged
                     } else
                     {
                         // Change status to modified
                         ( ( ChkSumFileRec ) prvChkSumRecList.get( i ) ).setMyFileStatus( "modified" );
                         if ( isVerbose )
                         {
                             System.out.println( tmpText + "[MODIFIED]" );
                         }
                         // Record the current state of the modified file
                         ChkSumFileRec tmpItem;
                         tmpItem = new ChkSumFileRec( );
                         tmpItem.setMyFileDate( formatter.format( new Date( value.lastModified( ) ) ) );
                         tmpItem.setMyFileChkSum( text );
                         tmpItem.setMyFileName( tmpText );
                         // Added to the modified files list
                         modifiedFileList.add( tmpItem );
                     }
                 }
                 i++;
             }

             if ( !fileFound )
             {
                 if ( isVerbose )
                 {
                     System.out.println( tmpText + "[NEW]" );
                 }

                 // Get the current new file that not in the current previous
                 // record
                 ChkSumFileRec tmpItem;
                 tmpItem = new ChkSumFileRec( );
                 // Added to the Newly Added Files list
                 tmpItem.setMyFileDate( formatter.format( new Date( value.lastModified( ) ) ) );
                 tmpItem.setMyFileChkSum( text );
                 tmpItem.setMyFileName( tmpText );
                 newAddedFileList.add( tmpItem );
             }
         } catch ( Exception e )
         {
             // A file that cannot be read keeps status "-" and is listed as missing, though it
             // still exists.
             System.out.println( e );
         }
     }

     /*
      * Generate ChkSumFilRec list to store the previous record file into list
      * It will come handy when we compare the file with previous record
      */
     public List genChkSumFileRec( String fileName ) throws IOException
     {
         BufferedReader reader = new BufferedReader( new FileReader( fileName ) );
         String line = null;
         List chkSumFileRecList;

         // A file with no record lines gives an empty list, never null.
         chkSumFileRecList = new ArrayList( );

         while ( ( line = reader.readLine( ) ) != null )
         {
             ChkSumFileRec tmpItem;
             // Header lines start with "#" and the blank line after the header has length 0, so
             // only file lines become records.
             if ( line.length( ) > 1 && !String.valueOf( line.charAt( 0 ) ).equals( "#" ) )
             {
                 tmpItem = new ChkSumFileRec( );
                 // StringTokenizer treats each separator char as a delimiter and merges runs of
                 // them. An empty field therefore shifts the later fields left, and a name
                 // containing a tab keeps only its first part. A missing field leaves that value
                 // null.
                 StringTokenizer st = new StringTokenizer( line, separator );
                 if ( st.hasMoreElements( ) )
                 {
                     tmpItem.setMyFileDate( ( String ) st.nextElement( ) );
                 }
                 if ( st.hasMoreElements( ) )
                 {
                     tmpItem.setMyFileChkSum( ( String ) st.nextElement( ) );
                 }
                 if ( st.hasMoreElements( ) )
                 {
                     tmpItem.setMyFileName( ( String ) st.nextElement( ) );
                 }
                 // "-" means not yet matched by a current file. processCompare changes it to
                 // "exist" or "modified", and whatever is still "-" afterwards counts as missing.
                 tmpItem.setMyFileStatus( "-" );
                 chkSumFileRecList.add( tmpItem );
             }
         }
         reader.close( );
         return chkSumFileRecList;
     }
     /**
      * ChkSumFileRec class ChkSumFileRec class is the class to store the
      * previous record into memory use
      */
     class ChkSumFileRec
     {
         /**
          * MyFileName is the file name
          */
         private String myFileName;
         /**
          * MyFileDate is the file last modified date
          */
         private String myFileDate;
         /**
          * MyFileChkSum is the file checksum value
          */
         private String myFileChkSum;
         /**
          * MyFileStatus is the file status compared with previous record
          */
         private String myFileStatus;

         /**
          *
          * @return the file name and path
          */
         public String getMyFileName( )
         {
             return myFileName;
         }

         /**
          *
          * @param myFileName
          *            set the myFileName value
          */
         public void setMyFileName( String myFileName )
         {
             this.myFileName = myFileName;
         }

         /**
          *
          * @return the file last modified date
          */
         public String getMyFileDate( )
         {
             return myFileDate;
         }

         /**
          *
          * @param myFileDate
          *            set the myFileDate value
          */
         public void setMyFileDate( String myFileDate )
         {
             this.myFileDate = myFileDate;
         }

         /**
          *
          * @return the myFileChkSum which value is checksum of the file
          */
         public String getMyFileChkSum( )
         {
             return myFileChkSum;
         }

         /**
          *
          * @param myFileChkSum
          *            set the myFileChkSum value
          */
         public void setMyFileChkSum( String myFileChkSum )
         {
             this.myFileChkSum = myFileChkSum;
         }

         /**
          *
          * @return the modified stautus of the file
          */
         public String getMyFileStatus( )
         {
             return myFileStatus;
         }

         /**
          *
          * @param myFileStatus
          *            set the myFileStatus value
          */
         public void setMyFileStatus( String myFileStatus )
         {
             this.myFileStatus = myFileStatus;
         }
     }

     /**
      * main program
      * @param args
      *            - command line arguments
      *
      */
     public static void main( String args[] ) throws IOException
     {
         // All work is done in the constructor.
         new JavaIntegrityChk( args );
     }

     /**
      *
      * Runs the operation selected on the command line.
      * @param cmdArgs
      *            Array of command-line arguments.
      * @throws java.io.IOException
      */
     public JavaIntegrityChk( String cmdArgs[] ) throws IOException
     {
         // we require a _minimum_ Java version
         GeneralProgram.requiresMinimumJavaVersion( "1.3.0" );

         // Variales that store the a list of option for the program
         String algorithm = null, option = null,
           selectFile = null, selfChkFile = null, storeFile = null, reportFile = null;
         // Result of the self check on the record file
         boolean selfChkFlag = false;

         selectPath = this.parseCmdLineArgs( "-p", cmdArgs ); // select root
         // path name
         // Get the operation type
         option = this.parseCmdLineArgs( "-o", cmdArgs );

         // Get the option list for the program
         selectFile = this.parseCmdLineArgs( "-f", cmdArgs ); // select
         // previous
         // checksum
         // record
         // into file
         reportFile = this.parseCmdLineArgs( "-r", cmdArgs ); // select
         // compared
         // result

         if ( null != ( this.parseCmdLineArgs( "-verbose", cmdArgs ) ) )
         {
             isVerbose = true;
         }

         // Missing -o or -p ends the program with exit code 0. Other errors below use exit code 3.
         if ( cmdArgs.length == 0 || option == null || option.equals( "" ) || selectPath == null || selectPath.equals( "" ) )
         {
             showUsage( );
             System.out.println( "\n........................................ \n" );
             System.exit( 0 );
         }

         // Check Selected file and report in
         if ( selectFile == null || selectFile.equals( "" ) )
         {
             selectFile = "ChkSumRec.txt";
         }
         if ( reportFile == null || reportFile.equals( "" ) )
         {
             reportFile = "ChkSumRpt.txt";
         }

         // To prevent modify the previous record checksum file
         // a additional self check file will been created to check the
         // selected
         // checksum file

         int extPos = selectFile.lastIndexOf( '.' );
         if ( extPos < 0 )
         {
             extPos = selectFile.length( );
         }
         // "ChkSumRec.txt" gives "ChkSumRec.dat"; a name without a dot, such as "rec", gives
         // "rec.dat".
         selfChkFile = selectFile.substring( 0, extPos ) + ".dat";
         System.out.println( "Path: " + selectPath );
         System.out.println( "Operation: " + option );
         System.out.println( "Check Sum Record File: " + selectFile );
         System.out.println( "Self Check Sum Record File: " + selfChkFile );
         if ( option.equals( "c" ) )
         {
             System.out.println( "Check Sum Compare Report File: " + reportFile );
         }
         algorithm = "MD5";

         // Existing records and self check files hold MD5 values, so another algorithm makes every
         // file compare as modified and every self check fail.
         this.checksum = new MD( algorithm );
         // The checksum text uses the same separator that the record parser splits on.
         this.checksum.setSeparator( this.separator );
         // Upper-case hex is fixed so that checksums from different runs compare as equal strings.
         this.checksum.setHex( true );
         this.checksum.setUpperCase( true );

         // Before we perform the process, we should check the root folder exit
         // or not
         File value = new File( selectPath );
         // The root must exist and be a directory before anything is read or written.
         if ( !value.exists( ) || ( !value.isDirectory( ) ) )
         {
             // Program cann't create record when root folder no exit
             System.out.println( "Error: " + selectPath + ": No such directory. Exit." );
             System.exit( 3 );
         }

         // Main part
         if ( option.equals( "g" ) )
         {
             // The record file is the output file
             storeFile = selectFile;

             System.out.println( "\nGenerate ChkSum Record" );
             System.out.println( "----------------------\n" );
             // Make heading
             outputStream = "#[Files Integrity CheckSum Record]\n";
             // Header lines start with "#" so that a later compare skips them.
             outputStream += "#Record Generate Date: " + new Date( ) + "\n";
             outputStream += "#Path for compare: " + selectPath + "\n";
             outputStream += "#Output Record File: " + selectFile + "\n";
             outputStream += "#Chksum for Output Record File: " + selfChkFile + "\n";
             // Display message if not verbose
             if ( !isVerbose )
             {
                 System.out.print( "\nPlease wait, processing" );
             }
             if ( recursive )
             {
                 recursDir( selectPath, option );
             } else
             {
                 oneDir( selectPath, option );
             }
         } else if ( option.equals( "c" ) )
         {
             // The report file is the output file
             storeFile = reportFile;
             // Compare option will perform compare and generated report file
             System.out.println( "\nCompare Operation" );
             System.out.println( "-----------------\n" );
             // Before read checksum check selected file compare exit or not
             File tmpFile = new File( selectFile ); //file specified previous
             // record
             if ( !tmpFile.exists( ) || ( tmpFile.isDirectory( ) ) )
             {
                 System.out.println( "Error: Record file (" + selectFile + ") no exit!" );
                 System.exit( 3 );
             }
             tmpFile = new File( selfChkFile ); //file specified self-check
             // record
             if ( !tmpFile.exists( ) || ( tmpFile.isDirectory( ) ) )
             {
                 System.out.println( "Error: Chksum for record file (" + selfChkFile + ") no exit!" );
                 System.exit( 3 );
             }

             // Display message if not verbose
             if ( !isVerbose )
             {
                 System.out.print( "\nPlease wait, processing" );
             }
             // Generate chksum record list into the memory use for compare
             prvChkSumRecList = genChkSumFileRec( selectFile );
             // Compared the current file list with previous save list
             if ( prvChkSumRecList != null )
             {
                 // Self check on previous save records
                 selfChkFlag = processSelfChkFile( option, selectFile, selfChkFile );
                 if ( selfChkFlag )
                 {
                     // perform check for all files
                     if ( recursive )
                     {
                         recursDir( selectPath, option );
                     } else
                     {
                         oneDir( selectPath, option );
                     }
                     System.out.println( "\n" ); // Add new line for screen
                     // Gererated missing file list
                     int prvSize = prvChkSumRecList.size( );
                     ChkSumFileRec tmpItem = null;
                     int it = 0;

                     for ( it = 0; it < prvSize; it++ )
                     {
                         // Records never matched during the walk are copied into the missing list
                         // with their recorded values.
                         if ( ( ( ChkSumFileRec ) prvChkSumRecList.get( it ) ).getMyFileStatus( ).equals( "-" ) )
                         {
                             tmpItem = new ChkSumFileRec( );
                             // Added to the missing files list
                             tmpItem.setMyFileDate( ( ( ChkSumFileRec ) prvChkSumRecList.get( it ) ).getMyFileDate( ) );
                             tmpItem.setMyFileChkSum( ( ( ChkSumFileRec ) prvChkSumRecList.get( it ) ).getMyFileChkSum( ) );
                             tmpItem.setMyFileName( ( ( ChkSumFileRec ) prvChkSumRecList.get( it ) ).getMyFileName( ) );
                             missingFileList.add( tmpItem );
                         }
                     }
                     // Generate the output string record to write into file
                     int newFileLen = newAddedFileList.size( );
                     int missFileLen = missingFileList.size( );
                     int modFileLen = modifiedFileList.size( );
                     // New files are not in prvSize, so they are not subtracted. For example, 10
                     // records with 2 missing and 1 modified give 7 verified.
                     int oldFileLen = prvSize - ( missFileLen + modFileLen );

                     // Make heading for report file
                     outputStream = "[Files Integrity CheckSum Report]\n";
                     outputStream = outputStream + "Report Generate Date: " + new Date( ) + "\n";
                     outputStream = outputStream + "File use for compare: " + selectFile + " (" + new Date( ( new File( selectFile ) ).lastModified( ) ) + ")\n";
                     outputStream = outputStream + "File use for record file self check: " + selfChkFile + "\n";
                     outputStream = outputStream + "Path for compare: " + selectPath + "\n";
                     outputStream = outputStream + "Output Report File: " + reportFile + "\n";
                     outputStream = outputStream + "\n";
                     outputStream = outputStream + "Summary\n";
                     outputStream = outputStream + "-------\n";
                     outputStream = outputStream + "Verified OK: " + oldFileLen + "\n";
                     outputStream = outputStream + "New Added:   " + newFileLen + "\n";
                     outputStream = outputStream + "Missing:     " + missFileLen + "\n";
                     outputStream = outputStream + "Modified:    " + modFileLen + "\n\n";
                     // Check if any modified detail need to show
                     if ( ( newFileLen > 0 ) || ( missFileLen > 0 ) || ( modFileLen > 0 ) )
                     {
                         outputStream = outputStream + "Detail\n";
                         outputStream = outputStream + "------\n";
                     }
                     if ( newFileLen > 0 )
                     {
                         outputStream = outputStream + "\nNew Added File(s)\n";
                         for ( it = 0; it < newAddedFileList.size( ); it++ )
                         {
                             outputStream = outputStream + ( ( ChkSumFileRec ) newAddedFileList.get( it ) ).getMyFileDate( ) + separator;
                             outputStream = outputStream + ( ( ChkSumFileRec ) newAddedFileList.get( it ) ).getMyFileChkSum( ) + separator;
                             outputStream = outputStream + ( ( ChkSumFileRec ) newAddedFileList.get( it ) ).getMyFileName( );
                             outputStream = outputStream + "\n";
                         }
                     }

                     if ( missFileLen > 0 )
                     {
                         outputStream = outputStream + "\nMissing File(s)\n";
                         for ( it = 0; it < this.missingFileList.size( ); it++ )
                         {
                             outputStream = outputStream + ( ( ChkSumFileRec ) missingFileList.get( it ) ).getMyFileDate( ) + separator;
                             outputStream = outputStream + ( ( ChkSumFileRec ) missingFileList.get( it ) ).getMyFileChkSum( ) + separator;
                             outputStream = outputStream + ( ( ChkSumFileRec ) missingFileList.get( it ) ).getMyFileName( );
                             outputStream = outputStream + "\n";
                         }
                     }

                     if ( modFileLen > 0 )
                     {
                         outputStream = outputStream + "\nFile(s) that had been modified\n";
                         // Find out item that had been modified and generated
                         // report
                         String tmpFileStatus = null, tmpFileName = null;
                         int itPrv = 0;
                         for ( itPrv = 0; itPrv < prvChkSumRecList.size( ); itPrv++ )
                         {
                             tmpFileStatus = ( ( ChkSumFileRec ) prvChkSumRecList.get( itPrv ) ).getMyFileStatus( );
                             tmpFileName = ( ( ChkSumFileRec ) prvChkSumRecList.get( itPrv ) ).getMyFileName( );
                             // Only records marked "modified" in processCompare get a detail pair
                             // here.
                             if ( tmpFileStatus.equals( "modified" ) )
                             {
                                 outputStream = outputStream + "[Original] ";
                                 outputStream = outputStream + ( ( ChkSumFileRec ) prvChkSumRecList.get( itPrv ) ).getMyFileDate( ) + separator;
                                 outputStream = outputStream + ( ( ChkSumFileRec ) prvChkSumRecList.get( itPrv ) ).getMyFileChkSum( ) + separator;
                                 outputStream = outputStream + ( ( ChkSumFileRec ) prvChkSumRecList.get( itPrv ) ).getMyFileName( );
                                 outputStream = outputStream + "\n";
                                 // Looping for the modified file for display
                                 int itMod = 0;
                                 for ( itMod = 0; itMod < modifiedFileList.size( ); itMod++ )
                                 {
                                     // Each "[Original]" line is followed by the current values of
                                     // the file with the same name.
                                     if ( tmpFileName.equals( ( ( ChkSumFileRec ) modifiedFileList.get( itMod ) ).getMyFileName( ) ) )
                                     {
                                         outputStream = outputStream + "[Modified] ";
                                         outputStream = outputStream + ( ( ChkSumFileRec ) modifiedFileList.get( itMod ) ).getMyFileDate( ) + separator;
                                         outputStream = outputStream + ( ( ChkSumFileRec ) modifiedFileList.get( itMod ) ).getMyFileChkSum( ) + separator;
                                         outputStream = outputStream + ( ( ChkSumFileRec ) modifiedFileList.get( itMod ) ).getMyFileName( );
                                         outputStream = outputStream + "\n\n";
                                     }
                                 }
                             }
                         }
                     }
                 } else
                 {
                     // When the self check fails, no file is compared, and the report file holds
                     // only this line.
                     outputStream = outputStream + "Error: checksum for record file having error!";
                 }
             } else
             {
                 System.out.println( "Previous chksum record is empty, please regenerate the record file again" );
                 System.exit( 3 );
             }
         } else
         {
             System.out.println( "Invalid input parameter for -o" );
             System.out.println( "Select either type g for generate chksum record or c for compare current folder with previous record" );
             System.exit( 3 );
         }

         // Only EOFException is caught here; any other IOException from opening or writing the
         // file leaves the constructor and main.
         try
         {
             // The text is rewritten line by line so println ends each line with the platform line
             // separator instead of the "\n" used while building it.
             BufferedReader in = new BufferedReader( new StringReader( outputStream ) );
             PrintWriter out = new PrintWriter( new BufferedWriter( new FileWriter( storeFile ) ) );
             String line;

             while ( ( line = in.readLine( ) ) != null )
             {
                 out.println( line );
             }

             out.close( );
         } catch ( EOFException e )
         {
             System.err.println( "End of stream" );
         }

         System.out.println( "\n\n--- Process Finish ----" );
         // display finish result
         if ( option.equals( "g" ) )
         {
             // Generate the self check file for the new record file
             selfChkFlag = processSelfChkFile( option, selectFile, selfChkFile );
             if ( !( selfChkFlag ) )
             {
                 System.out.println( "Error: checksum for record file having error!" );
             }
         } else
         {
             // Show the report only if the self check of the record file
             // passed
             if ( selfChkFlag )
             {
                 // Display the previous compared result
                 System.out.println( "\n" + outputStream );
             }
         }
     }
 }
