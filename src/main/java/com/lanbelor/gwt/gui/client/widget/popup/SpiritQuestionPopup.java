/*
 * Shows a Yes/No question popup built once, at construction, and reused on every show. Each show
 * picks a translated or fallback title, fills the base layout and places new Yes and No buttons in
 * button-grid cells 0 and 1. Yes asks the listeners with YES and hides the popup only if they all
 * agree; No hides first and then notifies them with NO. addCustomButton appends more buttons to
 * the right.
 */
package com.lanbelor.gwt.gui.client.widget.popup;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Grid;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;

public class SpiritQuestionPopup extends SpiritBasePopup
{
	private Button yes = null;
	private Button no = null;
	
	/**
	 * Action codes passed to listeners' onAction.
	 */
	public static final int NO = 0;
	public static final int YES = 1;
	
	public SpiritQuestionPopup( boolean modal )
	{
		super( modal );
		
		//	Initialize the main properties and style
		super.init( "1" );
	}
	
	public void show( String message , LanguageProperties language , HasDirection.Direction direction )
	{
		show( message , null , language , direction );
	}
	
	public void show(  String message , String[ ] message_arguments , LanguageProperties language , HasDirection.Direction direction )
	{
		String title = "QUESTION ?";
		if ( language != null )
			title = language.getString( "message.question" );
		
		show( title , "popupQuestionIcon" , message , message_arguments , language , direction );
	}
	
	@Override
	protected void show( String title , String icon , String message , String[ ] message_arguments , final LanguageProperties language , HasDirection.Direction direction )
	{
		super.show( title , icon , message , message_arguments , language , direction );
		
		if ( language != null )
		{
			// Each show makes new buttons that replace the previous ones in cells 0 and 1.
			yes = new Button( language.getString( "message.popup.yes" ) );
			no  = new Button( language.getString( "message.popup.no" ) );
		}
		else
		{
			yes = new Button( "Yes" );
			no  = new Button( "No" );
		}
		
		try
		{
			yes.getElement( ).setId( "message.popup.yes" );
			no.getElement( ).setId( "message.popup.no" );
			
			yes.addStyleName( "topMost" );
			no.addStyleName( "topMost" );
		}
		catch ( Exception exception )
		{
			exception.printStackTrace( );
		}
		
		//	On button yes clicked
		yes.addClickHandler
		(
			new ClickHandler( )
			{
				@Override
				public void onClick( ClickEvent event )
				{
					// Because the AND short-circuits, once a listener returns false the later
					// listeners are not called; e.g. if the second of three returns false, the
					// third never runs and the popup stays open.
					boolean hide = true;
					
					//	Yes button is clicked
					//	Hide the popup after listener process the event
					for ( SpiritPopupListener listener : getPopupListener( ) )
						hide = hide && listener.onAction( YES );
					
					if ( hide == true )
						SpiritQuestionPopup.this.hide( );
				}
			}
		);
		yes.setWidth( "100" );
		
		//	On button no clicked
		no.addClickHandler
		(
			new ClickHandler( )
			{
				@Override
				public void onClick( ClickEvent event )
				{
					//	No button is clicked
					//	Hide the popup
					hide( );
					
					//	Fire cancel event and let the listener to process the event
					for ( SpiritPopupListener listener : getPopupListener( ) )
						listener.onAction( NO );
				}
			}
		);
		no.setWidth( "100" );
		
		//	Position the buttons
		getButtonGrid( ).setWidget( 0 , 0 , yes );
		getButtonGrid( ).setWidget( 0 , 1 , no );
	}
	
	/**
	 * Grows the one-row button grid by one column and puts the button in the new last column; e.g.
	 * two columns become three, with the button in column 2. The buttons persist because show only
	 * rewrites cells 0 and 1.
	 */
	public void addCustomButton( Button customButton )
	{
		Grid grid = getButtonGrid( );
		
		int columns = grid.getColumnCount( );
		grid.resize( 1 , columns + 1 );
		grid.setWidget( 0 , columns , customButton );
	}
}
