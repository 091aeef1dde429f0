/*
 * Shows error, warning, info and access-warning popups that can carry expandable detail text. Each
 * public overload fills in defaults and ends in a full overload, which calls init to rebuild the
 * layout, picks a translated or fallback title and calls the private show. That show fills the
 * base layout, creates new Close and Details buttons, puts the detail text area into main-grid row
 * 3 and fills it from the stack trace and detail information. Close hides the popup and notifies
 * listeners with action 2; Details toggles the text area and recentres. The detail flag and the
 * text area persist between shows.
 */
package com.lanbelor.gwt.gui.client.widget.popup;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.TextArea;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;

public class SpiritMessagePopup extends SpiritBasePopup
{
	private Button buttonClose = null;
	private Button buttonDetail = null;
	/**
	 * Not reset between shows, so if the last popup was left expanded, the next one with details
	 * opens expanded too.
	 */
	private boolean isShowDetail = false;
	/**
	 * One text area is reused for every message; its text is replaced only when a stack trace or
	 * detail information is given.
	 */
	private TextArea exceptionTextBox = new TextArea( );
	
	public SpiritMessagePopup( boolean modal )
	{
		//	Initialize the popup properties
		super( modal );
	}
	
	public void showError( String message )
	{
		showError( message , null );
	}
	
	public void showError( String message , String stacktrace )
	{
		showError( message , stacktrace , null , null );
	}
	
	public void showError( String message , String stacktrace , LanguageProperties language , HasDirection.Direction direction )
	{
		showError( message , stacktrace , null , language , direction );
	}
	
	public void showError( String message , String stacktrace , String errorInformation , LanguageProperties language , HasDirection.Direction direction )
	{
		showError( message , null , stacktrace , errorInformation , language , direction );
	}
	
	public void showError( String message , String[ ] messageArguments , String stacktrace , String errorInformation , LanguageProperties language , HasDirection.Direction direction )
	{
		//	Initialize the popup properties
		init( "3" );
		
		// Fallback title used when no language properties are given; with them the key
		// message.error is translated.
		String title = "ERROR !";
		if ( language != null )
			title = language.getString( "message.error" );
		
		//	Set the error property
		show( title , "popupErrorIcon" , message , messageArguments , stacktrace , errorInformation , language , direction );
	}
	
	public void showWarning( String message , String stacktrace )
	{
		showWarning( message , stacktrace , null , null );
	}
	
	public void showWarning( String message , String stacktrace , LanguageProperties language , HasDirection.Direction direction )
	{
		showWarning( message , null , stacktrace , language , direction );
	}
	
	public void showWarning( String message , String[ ] messageArguments , String stacktrace , LanguageProperties language , HasDirection.Direction direction )
	{
		//	Initialize the popup properties
		init( "4" );
		
		String title = "WARNING !";
		if ( language != null )
			title = language.getString( "message.warning" );
		
		// Warnings pass no detail information, so only a stack trace can make Details appear.
		show( title , "popupWarningIcon" , message , messageArguments , stacktrace , null , language , direction );
	}
	
	public void showInfo( String message )
	{
		showInfo( message , null , null );
	}
	
	public void showInfo( String message , LanguageProperties language , HasDirection.Direction direction )
	{
		showInfo( message , null , language , direction );
	}
	
	public void showInfo( String message , String detailInformation , LanguageProperties language , HasDirection.Direction direction )
	{
		showInfo( message , null , detailInformation , language , direction );
	}
	
	public void showInfo( String message , String[ ] messageArguments , String detailInformation , LanguageProperties language , HasDirection.Direction direction )
	{
		//	Initialize the popup properties
		init( "2" );
		
		String title = "INFO";
		if ( language != null )
			title = language.getString( "message.info" );
		
		show( title , "popupInfoIcon" , message , messageArguments , null , detailInformation , language , direction );
	}
	
	public void showAccess( String message )
	{
		showAccess( message , null , null );
	}
	
	public void showAccess( String message , LanguageProperties language , HasDirection.Direction direction )
	{
		showAccess( message , null , language , direction );
	}
	
	public void showAccess( String message , String[ ] messageArguments , LanguageProperties language , HasDirection.Direction direction )
	{
		//	Initialize the popup properties
		init( "3" );
		
		String title = "ACCESS WARNING !";
		if ( language != null )
			title = language.getString( "message.access" );
		
		// Passing neither stack trace nor detail hides the Details button.
		show( title , "popupNoAccessIcon" , message , messageArguments , null , null , language , direction );
	}
	
	private void show( String title , String icon , String message , String[ ] messageArguments , String stacktrace , String detailInformation , final LanguageProperties language , final HasDirection.Direction direction )
	{
		//	Show the header title and message
		super.show( title , icon , message , messageArguments , language , direction );
		
		if ( language != null )
		{
			// New buttons are made on every show, so handlers from earlier popups are not carried
			// over.
			buttonClose  = new Button( language.getString( "message.popup.close" ) );
			buttonDetail = new Button( language.getString( "message.popup.detail" ) + " >>" );
		}
		else
		{
			buttonClose  = new Button( "Close" );
			buttonDetail = new Button( "Details >>" );
		}
		
		try
		{
			// Fixed element ids, the same for every popup instance.
			buttonClose.getElement( ).setId( "message.popup.close" );
			buttonDetail.getElement( ).setId( "message.popup.detail" );
			
			buttonClose.addStyleName( "topMost" );
			buttonDetail.addStyleName( "topMost" );
		}
		catch ( Exception exception )
		{
			exception.printStackTrace( );
		}
		
		//	On button close clicked
		buttonClose.addClickHandler
		(
			new ClickHandler( )
			{
				@Override
				public void onClick( ClickEvent event )
				{
					//	Close button is clicked
					//	Hide the popup
					hide( );
					
					//	Fire the close action (2) to all listener
					for ( int index = 0 ; index < getPopupListener( ).size( ) ; index++ )
						getPopupListener( ).get( index ).onAction( 2 );
				}
			}
		);
		
		//	On button detail clicked
		buttonDetail.addClickHandler
		(
			new ClickHandler( )
			{
				@Override
				public void onClick( ClickEvent event )
				{
					// Toggles the shared flag and recentres, because showing or hiding the 200px
					// box changes the popup's height.
					isShowDetail = !isShowDetail;
					
					exceptionTextBox.setVisible( isShowDetail );

					//	Center the position of the popup
					center( );
					
					if ( isShowDetail )
					{
						if ( language != null )
							buttonDetail.setText( language.getString( "message.popup.detail" ) + " <<" );
						else
							buttonDetail.setText( "Details <<" );
					}	
					else
					{
						if ( language != null )
							buttonDetail.setText( language.getString( "message.popup.detail" ) + " >>" );
						else
							buttonDetail.setText( "Details >>" );
					}	
				}
			}
		);
		
		//	Add button to panel
		getButtonGrid( ).setWidget( 0 , 0 , buttonDetail );
		getButtonGrid( ).setWidget( 0 , 1 , buttonClose );
		
		//	Set alignment for the panel
		getButtonGrid( ).getCellFormatter( ).setHorizontalAlignment( 0 , 0 , HasHorizontalAlignment.ALIGN_RIGHT );
		getButtonGrid( ).getCellFormatter( ).setHorizontalAlignment( 0 , 1 , HasHorizontalAlignment.ALIGN_RIGHT );

		// Row 3 is the slot init leaves empty in the main grid.
		getMainGrid( ).setWidget( 3 , 0 , exceptionTextBox );
		exceptionTextBox.setVisible( isShowDetail );
		exceptionTextBox.setSize( "100%" , "200px" );
		
		if ( stacktrace != null )
		{
			// The visible width follows the longest stack-trace line, capped at 200 characters.
			int max = getMaximumCharacter( stacktrace );
			exceptionTextBox.setCharacterWidth( max );
			exceptionTextBox.setText( stacktrace );
		}
		
		if ( detailInformation != null )
		{
			// With both given, the text is the stack trace, a Detail Information separator line,
			// then the detail text.
			if ( stacktrace == null )
				exceptionTextBox.setText( detailInformation );
			else
				exceptionTextBox.setText( exceptionTextBox.getText( ) + "\n\n--- Detail Information ---\n\n" + detailInformation );
		}
		
		// The Details button, and an expanded detail box, show only when there is a stack trace or
		// detail text to display.
		if ( stacktrace == null && detailInformation == null )
		{
			buttonDetail.setVisible( false );
			exceptionTextBox.setVisible( false );
		}
		else
			buttonDetail.setVisible( true );
	}
	
	/**
	 * Splits on newline characters and returns the longest line's length, capped at 200; e.g. ab,
	 * cdef, g gives 4, and an empty string gives 0.
	 */
	private int getMaximumCharacter( String stack_trace )
	{
		int max = 0;
		String cut = null;
		String tmp = stack_trace;
		
		while ( tmp.indexOf( "\n" ) != -1 )
		{
			cut = tmp.substring( 0 , tmp.indexOf( "\n" ) );
			tmp = tmp.substring( tmp.indexOf( "\n" ) + 1 , tmp.length( ) );
			
			if ( max < cut.length( ) )
				max = cut.length( );
		}
		
		// Covers the last line, which has no newline after it and so is not measured in the loop.
		if ( max < tmp.length( ) )
			max = tmp.length( );
		
		if ( max > 200 )
			max = 200;
		
		return max;
	}
	
	public static String convertStackTraceToString( Throwable exception )
	{
		StringBuffer buffer = new StringBuffer( );
		// Throwable.toString already includes a non-null message, so it usually appears twice, as
		// in java.lang.X: boom boom; with a null message the line ends in null.
		buffer.append( exception.toString( ) + " " + exception.getMessage( ) + "\n" );
		
		StackTraceElement[ ] element = exception.getStackTrace( );
		// Each stack frame goes on its own line, each followed by a newline.
		for ( int index = 0 ; index < element.length ; index++ )
			buffer.append( element[ index ] + "\n" );
		
		return buffer.toString( );
	}
}
